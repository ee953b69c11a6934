// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: where the scan frame of an OCR type lies on the screen.
package com.kernal.smartvision.ocr;

/**
 * The scan frame as fractions of the screen's width and height: left, top, width, height. The
 * stand-in reads only VINs, so every type gets the VIN frame: a wide strip, across the middle of
 * a portrait screen (screen type 1) or of a landscape one (2).
 */
public class OcrTypeHelper {

    public static final int SCREEN_VERTICAL = 1;
    public static final int SCREEN_HORIZONTAL = 2;

    private final int ocrType;
    private final int screenType;
    public float leftPointX;
    public float leftPointY;
    public float width;
    public float height;

    public OcrTypeHelper(int ocrType, int screenType) {
        this.ocrType = ocrType;
        this.screenType = screenType;
    }

    /** This helper with the frame of its type and screen orientation filled in. */
    public OcrTypeHelper getOcr() {
        if (screenType == SCREEN_HORIZONTAL) {
            leftPointX = 0.15f;
            leftPointY = 0.4f;
            width = 0.7f;
            height = 0.2f;
        } else {
            leftPointX = 0.05f;
            leftPointY = 0.42f;
            width = 0.9f;
            height = 0.1f;
        }
        return this;
    }
}
