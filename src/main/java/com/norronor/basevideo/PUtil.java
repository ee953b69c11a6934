/*
 * Static helpers for the playback page: whether a given page is in front, the screen width in
 * pixels, and a dp-to-pixel conversion, each read from the context's services or resources.
 */
package com.norronor.basevideo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 播放页面用的工具
 */
public class PUtil {

    /**
     * 该页面是否在任务栈顶（系统不提供任务信息时，以页面未结束为准）
     */
    public static boolean isTopActivity(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // Only the first running task is asked for, and its top activity's class name must
            // equal the context's own class name. When no task information comes back, the
            // fallback below answers true only for an Activity that is not finishing.
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return context.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
            }
        }
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp 转像素
     */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
