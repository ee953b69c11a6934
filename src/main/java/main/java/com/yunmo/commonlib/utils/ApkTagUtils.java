package main.java.com.yunmo.commonlib.utils;

import android.os.Build;

import java.util.UUID;

/**
 * 设备标识
 */
public class ApkTagUtils {

    /**
     * A device ID built from the build properties, without any permission. The same device (and
     * build) always gives the same UUID string; it never returns "_".
     */
    @SuppressWarnings("deprecation")
    public static String getUniquePsuedoID() {
        String devIDShort = "35"
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String serial;
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            serial = null;
        }
        if (serial == null) serial = "serial";
        // The fingerprint tells builds of the same model apart where the serial is hidden.
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        return new UUID(devIDShort.hashCode(), (serial + fingerprint).hashCode()).toString();
    }
}
