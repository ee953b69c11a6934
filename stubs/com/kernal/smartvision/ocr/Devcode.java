// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: the developer code passed to Recognize (the stand-in checks no licence).
package com.kernal.smartvision.ocr;

public final class Devcode {

    public static final String devcode = "standin";

    private Devcode() {
    }
}
