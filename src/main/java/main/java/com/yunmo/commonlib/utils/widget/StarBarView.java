/*
 * Draws five stars from one Path and fills each by how much of the mark covers it. For star i the
 * fill fraction is the mark minus i, held between 0 and 1, and that fraction of the star's width
 * is clipped and painted over the grey star. The path is built once at construction for the dp
 * size, and setStarMark only stores the clamped mark and redraws.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级显示条：5 颗星，按分值（可带小数）点亮，不足一颗的按比例点亮一部分。星形在代码中绘制。
 */
public class StarBarView extends View {

    private static final int STAR_COUNT = 5;
    private static final float STAR_SIZE_DP = 14f;
    private static final float STAR_SPACE_DP = 4f;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private final float mStarSize;
    private final float mStarSpace;
    private float mStarMark = 0f;

    public StarBarView(Context context) {
        this(context, null);
    }

    public StarBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mStarSize = STAR_SIZE_DP * density;
        mStarSpace = STAR_SPACE_DP * density;
        mPaint.setStyle(Paint.Style.FILL);
        buildStarPath(mStarSize);
    }

    /**
     * 设置分值，超过 5 按 5 显示
     *
     * @throws IllegalArgumentException 分值为负数或不是数字
     */
    public void setStarMark(float mark) {
        if (Float.isNaN(mark) || mark < 0) {
            throw new IllegalArgumentException("star mark must be >= 0: " + mark);
        }
        mStarMark = Math.min(mark, STAR_COUNT);
        invalidate();
    }

    public void setStarMark(int mark) {
        setStarMark((float) mark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 × 14dp + 4 × 4dp = 86dp, which is 172px at density 2, plus padding.
        int width = (int) Math.ceil(STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(mStarSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stars are centred vertically when the view is taller than one star.
        float top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - mStarSize) / 2f);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (mStarSize + mStarSpace);
            // save and restore scope both the translate and the clip to this star, so the next
            // star starts from an untranslated, unclipped canvas.
            canvas.save();
            canvas.translate(left, top);
            mPaint.setColor(COLOR_OFF);
            canvas.drawPath(mStarPath, mPaint);
            // Example: mark 3.5 gives fill 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float fill = Math.max(0f, Math.min(1f, mStarMark - i));
            if (fill > 0f) {
                canvas.clipRect(0, 0, mStarSize * fill, mStarSize);
                mPaint.setColor(COLOR_ON);
                canvas.drawPath(mStarPath, mPaint);
            }
            canvas.restore();
        }
    }

    /**
     * 边长为 size 的正方形内的五角星
     */
    private void buildStarPath(float size) {
        float cx = size / 2f;
        // Outer tips reach 0.809 of the radius below the centre but the full radius above it, so
        // moving the centre down by a tenth of the radius (5% of size) evens the top and bottom
        // margins.
        float cy = size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        mStarPath.reset();
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36° apart, starting straight up; even ones are tips on the outer
            // radius, odd ones are notches at 40% of it.
            double angle = Math.toRadians(-90 + i * 36);
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
