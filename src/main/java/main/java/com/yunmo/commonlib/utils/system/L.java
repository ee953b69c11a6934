/*
 * Thin wrappers over android.util.Log at debug and info level. Every message passes through
 * String.valueOf, so null logs as "null". The isLong variant splits long text into pieces of
 * SEGMENT characters.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.util.Log;

/**
 * 日志工具
 */
public class L {

    private static final String TAG = "L";
    /**
     * logcat 单条日志的长度上限约 4k，长内容按此长度分段输出
     */
    private static final int SEGMENT = 3000;

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * @param isLong true 时把长内容（如接口返回的 json）分段完整打印，避免被 logcat 截断
     */
    public static void d(String msg, boolean isLong) {
        String text = String.valueOf(msg);
        if (!isLong || text.length() <= SEGMENT) {
            Log.d(TAG, text);
            return;
        }
        // For example, 7000 characters print as 0–2999, 3000–5999 and 6000–6999. Math.min keeps
        // the last piece inside the string.
        for (int start = 0; start < text.length(); start += SEGMENT) {
            Log.d(TAG, text.substring(start, Math.min(text.length(), start + SEGMENT)));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
