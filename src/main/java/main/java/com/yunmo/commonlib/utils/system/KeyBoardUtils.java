/*
 * Gives a view input focus and asks the input method to show the soft keyboard. When given a
 * container, it first searches the children depth-first for an EditText.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开
 */
public class KeyBoardUtils {

    /**
     * 打开软键盘。传入的是一个容器时，焦点给它里面的第一个输入框。
     */
    public static void openKeybord(View view) {
        View target = view;
        // If a container holds no EditText, the container itself receives the focus.
        if (!(view instanceof EditText) && view instanceof ViewGroup) {
            EditText editText = findEditText((ViewGroup) view);
            if (editText != null) target = editText;
        }
        // Forcing the view to be focusable lets requestFocus succeed on views that normally are
        // not, such as a plain layout.
        target.setFocusable(true);
        target.setFocusableInTouchMode(true);
        target.requestFocus();
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request that the system may decline.
        if (imm != null) imm.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public static void showInput(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findEditText(ViewGroup group) {
        // The search is depth-first, so an EditText inside an earlier nested container wins over a
        // later sibling.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return (EditText) child;
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
