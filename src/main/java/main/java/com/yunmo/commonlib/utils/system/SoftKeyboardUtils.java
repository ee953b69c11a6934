/*
 * Toggles or hides the soft keyboard of an Activity's window through InputMethodManager.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的切换与隐藏
 */
public class SoftKeyboardUtils {

    /**
     * 软键盘显示时隐藏，隐藏时显示
     */
    public static void showORhideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // No show flags are passed. HIDE_NOT_ALWAYS means a keyboard shown with SHOW_FORCED is not
        // hidden by this toggle.
        if (imm != null) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSystemSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        View focus = activity.getCurrentFocus();
        // When no view has focus, the decor view's window token is used; it identifies the same
        // Activity window.
        if (focus == null) focus = activity.getWindow().getDecorView();
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
