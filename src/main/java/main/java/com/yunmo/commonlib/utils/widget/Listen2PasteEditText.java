/*
 * Extends the AppCompat edit text so that after each cut, copy or paste from the text context
 * menu, the text of the first clipboard item goes to the nearest IClipCallback, found by
 * unwrapping the view's Context. The menu action runs first, so for cut and copy the clipboard
 * already holds the new text, and for paste it still holds what was pasted.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 能监听剪切、复制、粘贴的输入框。
 * 所在页面（Context）实现 IClipCallback 时，在对应操作完成后回调它：
 * onCut / onCopy 传入被剪切、复制的文字，onPaste 传入粘贴的文字。
 */
public class Listen2PasteEditText extends AppCompatEditText {

    public Listen2PasteEditText(Context context) {
        super(context);
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Listen2PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The platform action must run before the clipboard is read; reading it first would report
        // the previous clip for cut and copy.
        boolean consumed = super.onTextContextMenuItem(id);
        IClipCallback callback = findCallback(getContext());
        if (callback != null) {
            if (id == android.R.id.cut) {
                callback.onCut(getClipText());
            } else if (id == android.R.id.copy) {
                callback.onCopy(getClipText());
            } else if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
                callback.onPaste(getClipText());
            }
        }
        return consumed;
    }

    private String getClipText() {
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service, no clip or a clip with no items all give an empty string
        // rather than null.
        if (manager == null || !manager.hasPrimaryClip()) return "";
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return "";
        CharSequence text = clip.getItemAt(0).coerceToText(getContext());
        return text == null ? "" : text.toString();
    }

    /**
     * Walks the ContextWrapper chain from the view's Context, which may be a theme wrapper around
     * the activity, and returns the first context that implements IClipCallback; a base equal to
     * itself ends the walk instead of looping forever.
     */
    private static IClipCallback findCallback(Context context) {
        while (context != null) {
            if (context instanceof IClipCallback) return (IClipCallback) context;
            if (!(context instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) return null;
            context = base;
        }
        return null;
    }

    /**
     * 剪切、复制、粘贴的回调，参数为相关的文字（String）
     */
    public interface IClipCallback {
        void onCut(Object cut);

        void onCopy(Object copy);

        void onPaste(Object paste);
    }
}
