// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the saved camera settings.
package com.ym.android.base;

import android.content.Context;

public final class Config {

    private static final String NAME = "ym_config";
    private static final String KEY_FLASH_MODE = "flash_mode";

    private Config() {
    }

    /** The flash mode last set on the camera ("on", "off", "auto"), or null if none was. */
    public static String getFlashMode(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(KEY_FLASH_MODE, null);
    }

    public static void setFlashMode(Context context, String mode) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(KEY_FLASH_MODE, mode).apply();
    }
}
