// Stand-in for LabelLayout (com.lcodecore), not served: checkable labels laid out in wrapping rows.
package com.lcodecore;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.lcodecore.labellibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each label is a CompoundButton inflated from the label_checkboxLayout attribute (default
 * R.layout.view_label_common) with the label's name as its text. Tapping toggles it; checking one
 * more than the max check count is refused (it stays unchecked and onBeyondMaxCheckCount is called).
 */
public class LabelLayout extends ViewGroup {

    private int checkboxLayout;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean enableDivider;
    private final Paint dividerPaint = new Paint();
    private int dividerHeight;

    private final List<ILabel> labels = new ArrayList<>();
    private final List<Integer> rowBottoms = new ArrayList<>();
    private int maxCheckCount = Integer.MAX_VALUE;
    private OnCheckChangeListener listener;
    private boolean settingChecked;

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable(context), defStyleAttr,
                R.style.LabelLayoutDefault);
        checkboxLayout = a.getResourceId(R.styleable.LabelLayout_label_checkboxLayout, R.layout.view_label_common);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.LabelLayout_label_horizontalSpacing, (int) (8 * density));
        verticalSpacing = a.getDimensionPixelSize(R.styleable.LabelLayout_label_verticalSpacing, (int) (8 * density));
        enableDivider = a.getBoolean(R.styleable.LabelLayout_label_enableDivider, false);
        dividerPaint.setColor(a.getColor(R.styleable.LabelLayout_label_dividerColor, 0xFFEEEEEE));
        dividerHeight = a.getDimensionPixelSize(R.styleable.LabelLayout_label_dividerHeight, 1);
        a.recycle();
        setWillNotDraw(false);
    }

    /**
     * The attr ids of R.styleable.LabelLayout as the app's resources have them: the shipped
     * labellibrary R holds ids that its attrs need not get, so each is looked up by name.
     */
    private static int[] styleable(Context context) {
        String[] names = {"label_checkboxLayout", "label_dividerColor", "label_dividerHeight",
                "label_enableDivider", "label_horizontalSpacing", "label_verticalSpacing"};
        int[] ids = R.styleable.LabelLayout.clone();
        for (int i = 0; i < names.length; i++) {
            int id = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
            if (id != 0) ids[i] = id;
        }
        return ids;
    }

    /** Shows these labels, all unchecked, in place of the ones before. */
    public void setLabels(List<? extends ILabel> newLabels) {
        labels.clear();
        removeAllViews();
        if (newLabels == null) return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final ILabel label : newLabels) {
            labels.add(label);
            CompoundButton box = (CompoundButton) inflater.inflate(checkboxLayout, this, false);
            box.setText(label.getName());
            box.setChecked(false);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (settingChecked) return;
                    if (isChecked && checkedCount() > maxCheckCount) {
                        settingChecked = true;
                        button.setChecked(false);
                        settingChecked = false;
                        if (listener != null) listener.onBeyondMaxCheckCount();
                        return;
                    }
                    if (listener != null) listener.onCheckChanged(label, isChecked);
                }
            });
            addView(box);
        }
    }

    public void setMaxCheckCount(int maxCheckCount) {
        this.maxCheckCount = maxCheckCount;
    }

    public void setOnCheckChangedListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }

    private int checkedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (((CompoundButton) getChildAt(i)).isChecked()) count++;
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + horizontalSpacing;
            widest = Math.max(widest, x - horizontalSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        int wantedWidth = widest + getPaddingLeft() + getPaddingRight();
        int wantedHeight = height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        rowBottoms.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                rowBottoms.add(y + rowHeight);
                y += rowHeight + verticalSpacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    /** With the divider enabled, a line runs between the rows. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!enableDivider) return;
        for (int bottom : rowBottoms) {
            float top = bottom + (verticalSpacing - dividerHeight) / 2f;
            canvas.drawRect(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + dividerHeight, dividerPaint);
        }
    }

    public interface OnCheckChangeListener {

        void onCheckChanged(ILabel label, boolean checked);

        /** A label was tapped while max check count labels were checked; it stays unchecked. */
        void onBeyondMaxCheckCount();
    }
}
