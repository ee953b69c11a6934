// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: the listener of VIN recognition results.
package com.kernal.smartvision.base;

public interface RecogInterface {

    void recogSuccListener(String result);

    void recogErrListener(String error);
}
