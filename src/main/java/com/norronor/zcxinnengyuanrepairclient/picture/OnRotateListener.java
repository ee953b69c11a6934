/*
 * Package-private callback taking a rotation in degrees and a focus point.
 */
package com.norronor.zcxinnengyuanrepairclient.picture;

interface OnRotateListener {
    void onRotate(float degrees, float focusX, float focusY);
}
