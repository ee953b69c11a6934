/*
 * Lets an Activity's content draw under the status bar, sets the bar's color, and switches the
 * bar's icons between dark and light. The window API is chosen by Android version: Lollipop and
 * later get an explicit color, KitKat only a translucent bar, and older versions nothing.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarUtil {

    /**
     * 内容延伸到状态栏下，状态栏取给定颜色
     *
     * @param color 状态栏颜色
     * @param alpha 颜色的不透明度 0~1，0 为全透明
     */
    public static void immersive(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag has to be cleared, or it overrides setStatusBarColor.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(mixtureColor(color, alpha));
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // Existing flags are kept and the two layout flags are added. Content then lays out
            // behind the status bar, and its top is covered unless the layout pads for the bar.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat cannot set a color, so color and alpha have no effect there.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * @param alpha 0~255
     */
    public static void immersive(Activity activity, int color, int alpha) {
        // Maps 0–255 to 0–1, e.g. 128 becomes about 0.502.
        immersive(activity, color, alpha / 255f);
    }

    /**
     * 状态栏文字、图标用深色（浅色背景时用）或恢复浅色
     */
    public static void darkMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23; earlier versions are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    private static int mixtureColor(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        // Scales the color's existing alpha rather than replacing it. For example, alpha 0xFF with
        // 0.5 gives 127. Clamping keeps out-of-range input within 0–1.
        return Color.argb((int) (Color.alpha(color) * a), Color.red(color), Color.green(color), Color.blue(color));
    }
}
