// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: a one-column options picker; confirming hands the picked index to the listener.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/** Built by OptionsPickerBuilder. The confirm and cancel texts sit in the title bar above the wheel. */
public abstract class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final FrameLayout root;
    private final ViewGroup container;
    private final NumberPicker wheel;
    private final Dialog dialog;
    private final int selectOption;

    protected OptionsPickerView(Context context, OnOptionsSelectListener listener, FrameLayout root,
                                ViewGroup container, NumberPicker wheel, final View submit, View cancel,
                                Dialog dialog, boolean outSideCancelable, int selectOption) {
        this.context = context;
        this.listener = listener;
        this.root = root;
        this.container = container;
        this.wheel = wheel;
        this.dialog = dialog;
        this.selectOption = selectOption;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (OptionsPickerView.this.listener != null) {
                    OptionsPickerView.this.listener.onOptionsSelect(OptionsPickerView.this.wheel.getValue(), 0, 0, v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (outSideCancelable) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /** The rows of the wheel (each item's toString()); the builder's selected row is selected. */
    public void setPicker(List<T> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(0, Math.min(selectOption, texts.length - 1)));
    }

    /** The Dialog the picker shows in, or null when it is laid over the activity instead. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's panel (title bar and wheel) inside its FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (root.getParent() == null && context instanceof Activity) {
            ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            decor.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
