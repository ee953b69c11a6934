package com.norronor.zcxinnengyuanrepairclient.picture;

/**
 * Single-method callback taking three float arguments.
 */
interface OnRotateListener {
    void onRotate(float f, float f2, float f3);
}
