// Stand-in for the Kernal SmartVision OCR SDK (com.kernal.smartvision), not served: the scan frame drawn over the camera preview.
package com.kernal.smartvision.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.kernal.smartvision.ocr.OcrTypeHelper;

/** Darkens the view outside the helper's frame and outlines the frame with corner marks. */
public class RectFindView extends View {

    private final OcrTypeHelper helper;
    private final Paint shade = new Paint();
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int screenType = OcrTypeHelper.SCREEN_VERTICAL;

    public RectFindView(Activity activity, OcrTypeHelper helper) {
        super(activity);
        this.helper = helper;
        shade.setColor(Color.argb(0x80, 0, 0, 0));
        line.setColor(Color.GREEN);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        RectF frame = new RectF(helper.leftPointX * w, helper.leftPointY * h,
                (helper.leftPointX + helper.width) * w, (helper.leftPointY + helper.height) * h);
        canvas.drawRect(0, 0, w, frame.top, shade);
        canvas.drawRect(0, frame.bottom, w, h, shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shade);
        canvas.drawRect(frame, line);
        float corner = Math.min(frame.width(), frame.height()) / 4;
        float stroke = line.getStrokeWidth() * 2;
        line.setStrokeWidth(stroke);
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, line);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, line);
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, line);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, line);
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, line);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, line);
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, line);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, line);
        line.setStrokeWidth(stroke / 2);
    }
}
