// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode), not served: the scan box and its tip drawn over the camera preview.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A square box in the middle (70% of the shorter side), the rest darkened, the tip text below it. */
public class ScanBoxView extends View {

    private final Paint shade = new Paint();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        shade.setColor(Color.argb(0x80, 0, 0, 0));
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        text.setColor(Color.WHITE);
        text.setTextSize(14 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText == null ? "" : tipText;
        invalidate();
    }

    /**
     * Draws only the darkened surround, a plain white border and the tip text, with the box
     * centred; BGAQRCode's ScanBoxView also draws corner marks and a moving scan line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float side = Math.min(w, h) * 0.7f;
        RectF box = new RectF((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        canvas.drawRect(0, 0, w, box.top, shade);
        canvas.drawRect(0, box.bottom, w, h, shade);
        canvas.drawRect(0, box.top, box.left, box.bottom, shade);
        canvas.drawRect(box.right, box.top, w, box.bottom, shade);
        canvas.drawRect(box, border);
        if (!tipText.isEmpty()) {
            canvas.drawText(tipText, w / 2f, box.bottom + text.getTextSize() * 2, text);
        }
    }
}
