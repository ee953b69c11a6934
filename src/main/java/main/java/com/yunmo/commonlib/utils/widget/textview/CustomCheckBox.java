/*
 * Adds no behaviour to AppCompatCheckBox: each of the three constructors passes its arguments
 * straight to the superclass, so styling and checking work exactly as in that class.
 */
package main.java.com.yunmo.commonlib.utils.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * 页面里使用的勾选框
 */
public class CustomCheckBox extends AppCompatCheckBox {

    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
