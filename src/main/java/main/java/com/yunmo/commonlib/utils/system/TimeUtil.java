/*
 * Formats millisecond timestamps in the device's default time zone. A new SimpleDateFormat is
 * built on every call because that class is not thread-safe.
 */
package main.java.com.yunmo.commonlib.utils.system;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳（毫秒）格式化
 */
public class TimeUtil {

    /**
     * 只到日期：yyyy-MM-dd
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * @param withSecond true：yyyy-MM-dd HH:mm:ss；false：yyyy-MM-dd HH:mm
     */
    public static String getTime(long time, boolean withSecond) {
        String pattern = withSecond ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
