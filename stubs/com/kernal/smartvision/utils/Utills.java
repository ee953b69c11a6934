// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: setup of the SDK's image loading.
package com.kernal.smartvision.utils;

import android.content.Context;

public final class Utills {

    private Utills() {
    }

    /** Nothing to set up: the stand-in's picture recognition loads its images itself. */
    public static void initImageLoader(Context context) {
    }
}
