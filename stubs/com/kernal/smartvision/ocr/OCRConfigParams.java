// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: the OCR type fixed by configuration.
package com.kernal.smartvision.ocr;

import android.content.Context;

public final class OCRConfigParams {

    private OCRConfigParams() {
    }

    /** The type a configuration fixes; 0, as the stand-in has no configuration file, so the saved choice is used. */
    public static int getOcrType(Context context) {
        return 0;
    }
}
