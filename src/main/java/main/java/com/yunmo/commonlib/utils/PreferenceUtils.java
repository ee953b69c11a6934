/*
 * Static get, save and remove calls on one private preferences file, which every call opens again
 * through the application instance that MAppLib holds.
 */
package main.java.com.yunmo.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import main.java.com.yunmo.commonlib.MAppLib;

/**
 * 应用级 SharedPreferences 读写（文件 config）。需在 MAppLib.onCreate 之后使用。
 */
public class PreferenceUtils {
    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp() {
        Context context = MAppLib.getInstance();
        // Fails with a clear exception instead of a null pointer when no instance has been set
        // yet.
        if (context == null) {
            throw new IllegalStateException("PreferenceUtils used before MAppLib.onCreate");
        }
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read straight
        // after sees the new value.
        getSp().edit().putString(key, value).apply();
    }

    /**
     * Returns "" for a key that was never saved or has been removed.
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void removeString(String key) {
        getSp().edit().remove(key).apply();
    }

    public static void saveBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike getString, the caller picks the value returned for a missing key.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }
}
