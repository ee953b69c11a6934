// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvisionocr), not served: the SDK's saved settings.
package com.kernal.smartvisionocr.utils;

import android.content.Context;

public final class SharedPreferencesHelper {

    private static final String NAME = "smartvision";

    private SharedPreferencesHelper() {
    }

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
