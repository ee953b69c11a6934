// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served: a header showing a spinner while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialHeader extends FrameLayout {

    private boolean showBezierWave;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(spinner, new LayoutParams(size, size, Gravity.CENTER));
        wavePaint.setColor(Color.parseColor("#1F000000"));
        setWillNotDraw(false);
    }

    /** Draws a wave behind the spinner when true. */
    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBezierWave) {
            int w = getWidth();
            int h = getHeight();
            wavePath.reset();
            wavePath.moveTo(0, 0);
            wavePath.lineTo(0, h / 2f);
            wavePath.quadTo(w / 2f, h * 1.5f, w, h / 2f);
            wavePath.lineTo(w, 0);
            wavePath.close();
            canvas.drawPath(wavePath, wavePaint);
        }
    }
}
