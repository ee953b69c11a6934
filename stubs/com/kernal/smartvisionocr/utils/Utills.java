// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvisionocr), not served: file names for saved pictures.
package com.kernal.smartvisionocr.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utills {

    private Utills() {
    }

    /** The current time to the millisecond, for a picture's file name. */
    public static String pictureName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date());
    }
}
