/*
 * Puts plain text on the system clipboard and reads it back. Both methods do nothing, or return an
 * empty string, when the clipboard service is unavailable.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板工具
 */
public class ClipDataUtils {

    /**
     * 把文字放入系统剪贴板
     *
     * @param label 剪贴内容的说明（可为空串）
     */
    public static void putTextIntoClip(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null) return;
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * 读取剪贴板第一条的文字，没有内容时返回空串（不返回 null）
     */
    public static String getTextFromClip(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) return "";
        ClipData clipData = manager.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) return "";
        // Only the first item is read. coerceToText also turns non-text items such as a Uri or an
        // Intent into text.
        CharSequence text = clipData.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }
}
