/*
 * Wraps a DialogFragment whose window is shaped in onStart from settings held in fields: side
 * margin, dim amount, bottom gravity, cancel-on-outside and window animation. A subclass supplies
 * the layout id and fills the inflated view in convertView, which gets a ViewHolder on that view
 * and the dialog itself. The setters change the fields before show, and onSaveInstanceState with
 * onCreate carries them across recreation, so a restored dialog is shaped the same way.
 */
package main.java.com.yunmo.commonlib.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：布局由 intLayoutId 给出，内容在 convertView 中填充。
 * 设置方法返回本身，可链式调用，最后 show(FragmentManager)。
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Bundle keys for saving the settings in onSaveInstanceState.
     */
    private static final String MARGIN = "margin";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String LAYOUT = "layout_id";

    private int margin;//左右边距 dp
    private float dimAmount = 0.5f;//背景昏暗度
    private boolean showBottom;//是否底部显示
    private boolean outCancel = true;//是否点击外部取消
    /**
     * Window animation style resource; 0 keeps the default animation.
     */
    private int animStyle;
    /**
     * Saved and restored, but set again from intLayoutId() each time the view is created.
     */
    protected int layoutId;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title area; theme 0 keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // On recreation the saved settings replace the field defaults; otherwise the values from
        // the setters stay.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            layoutId = savedInstanceState.getInt(LAYOUT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutId = intLayoutId();
        View view = inflater.inflate(layoutId, container, false);
        // convertView runs before the view is returned, so the content is filled before the dialog
        // shows.
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after DialogFragment has created the dialog and its window, and again on
        // each start, so the settings are applied each time.
        initParams();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(LAYOUT, layoutId);
    }

    private void initParams() {
        // With showsDialog false there is no dialog and nothing is shaped.
        if (getDialog() == null) return;
        Window window = getDialog().getWindow();
        if (window == null) return;
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = dimAmount;
        if (showBottom) {
            lp.gravity = Gravity.BOTTOM;
        }
        // Width: the screen width less the margin on both sides.
        if (margin == 0) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // E.g. a margin of 16 dp at density 2 is 32 px per side, so a 1080 px wide screen
            // gives a 1016 px wide dialog.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, dm);
            // Clamped at 0 so a margin wider than half the screen cannot give a negative width,
            // which would be read as MATCH_PARENT or WRAP_CONTENT.
            lp.width = Math.max(dm.widthPixels - 2 * px, 0);
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(lp);
        setCancelable(outCancel);
    }

    /**
     * 左右边距，单位 dp；0 为铺满宽度
     */
    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /**
     * 0 means no dimming and 1 fully dark.
     */
    public BaseDialog setDimAmout(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * false：点击外部和返回键都不会关闭对话框
     */
    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    /**
     * show commits a fragment transaction that runs later, so the dialog is not yet attached when
     * this returns.
     */
    public BaseDialog show(FragmentManager manager) {
        // Uses the current time in milliseconds as the tag for each dialog it shows.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
