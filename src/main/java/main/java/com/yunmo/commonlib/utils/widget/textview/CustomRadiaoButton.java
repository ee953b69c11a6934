/*
 * Adds no behaviour to AppCompatRadioButton: each of the three constructors forwards its arguments
 * unchanged, so it checks, styles and groups exactly as the superclass does.
 */
package main.java.com.yunmo.commonlib.utils.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 页面里使用的单选按钮（放在 RadioGroup 中）
 */
public class CustomRadiaoButton extends AppCompatRadioButton {

    public CustomRadiaoButton(Context context) {
        super(context);
    }

    public CustomRadiaoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadiaoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
