/*
 * Reports whether a call came less than one second after the previous call, timed by the
 * elapsed-realtime clock through one static timestamp shared by every caller.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.os.SystemClock;

/**
 * 防止短时间内重复点击
 */
public class NoFastClickUtils {

    /**
     * 两次点击之间的最短间隔（毫秒）
     */
    private static final int MIN_DELAY_TIME = 1000;
    /**
     * Starting one delay in the past makes the very first call return false.
     */
    private static long lastClickTime = -MIN_DELAY_TIME;

    /**
     * @return 距上一次调用不足 MIN_DELAY_TIME 时为 true
     */
    public static synchronized boolean isFastClick() {
        long currentTime = SystemClock.elapsedRealtime();
        boolean isFast = currentTime - lastClickTime < MIN_DELAY_TIME;
        // Updated even on a fast click, so taps 600 ms apart keep returning true.
        lastClickTime = currentTime;
        return isFast;
    }
}
