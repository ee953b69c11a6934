/*
 * Two helpers that colour a range of characters in a TextView with a ForegroundColorSpan, either
 * on newly appended text or on the text already shown.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 给 TextView 的一段文字设置前景色
 */
public class SpannableStringTextViewUtil {

    /**
     * 在 TextView 原有内容后追加 text，并把 text 中 [start, end) 的文字设为 color（如 "#00B150"）
     */
    public static void addForeColorSpan(TextView textView, String text, int start, int end, String color) {
        if (text == null) text = "";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Indexes are clamped into the text: for "abc" with start -1 and end 10 the span covers 0
        // to 3, and an end before start gives an empty span.
        int s = Math.max(0, Math.min(start, text.length()));
        int e = Math.max(s, Math.min(end, text.length()));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(builder);
    }

    /**
     * 把 TextView 当前内容中 [start, end) 的文字设为 color
     */
    public static void updateForeColorSpan(TextView textView, int start, int end, String color) {
        CharSequence current = textView.getText();
        // Copying the current text keeps the spans already on it, so earlier colours survive the
        // call.
        SpannableStringBuilder builder = new SpannableStringBuilder(current == null ? "" : current);
        int s = Math.max(0, Math.min(start, builder.length()));
        int e = Math.max(s, Math.min(end, builder.length()));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
