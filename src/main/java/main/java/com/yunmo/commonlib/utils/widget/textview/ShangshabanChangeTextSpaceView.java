/*
 * Keeps the unspaced text in originalText and, through applySpacing, rebuilds the shown text from
 * it whenever the text or the spacing changes.
 */
package main.java.com.yunmo.commonlib.utils.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

/**
 * 可设置字间距的 TextView：在每两个字符之间插入一个按间距缩放宽度的空格。
 * 间距 0 时为原样显示。
 */
public class ShangshabanChangeTextSpaceView extends AppCompatTextView {

    /**
     * 字间距，单位为十分之一个空格宽
     */
    private float spacing = 0;
    /**
     * 未加间距的原文
     */
    private CharSequence originalText = "";

    public ShangshabanChangeTextSpaceView(Context context) {
        super(context);
    }

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The superclass constructor has already set any text given in XML; capturing it here lets
        // spacing apply to it later.
        originalText = super.getText();
        applySpacing();
    }

    public ShangshabanChangeTextSpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        originalText = super.getText();
        applySpacing();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    /**
     * This overload takes a String, so only calls with a String argument go through the spacing
     * path.
     */
    public void setText(String text) {
        originalText = text == null ? "" : text;
        applySpacing();
    }

    private void applySpacing() {
        CharSequence text = originalText == null ? "" : originalText;
        if (spacing <= 0 || text.length() < 2) {
            super.setText(text, BufferType.NORMAL);
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                // A no-break space is inserted so line wrapping does not split the text at the
                // added gaps.
                builder.append('\u00A0');
            }
        }
        SpannableString spannable = new SpannableString(builder.toString());
        // The inserted spaces sit at odd indexes; example: "abc" with spacing 5 becomes a, space,
        // b, space, c, with both spaces at half width.
        for (int i = 1; i < builder.length(); i += 2) {
            spannable.setSpan(new ScaleXSpan(spacing / 10f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
