/*
 * Shows an image through PhotoView and overlays a scan-style crop frame, dimming everything
 * outside the frame, drawing a frame bitmap into it and writing a hint below. The frame geometry
 * comes from CropBean fractions, recomputed on every onDraw from the canvas size. There are two
 * ways to crop. getCropPictureFile applies the same fractions to a caller's bitmap and saves the
 * result. getCropImage renders the view without its overlay and cuts out the frame rectangle
 * recorded by the last draw.
 */
package com.norronor.zcxinnengyuanrepairclient.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.norronor.zcxinnengyuanrepairclient.R;

import java.io.File;

import main.java.com.yunmo.commonlib.utils.picture.ImageUtils;

public class CropPhotoView extends PhotoView {

    private Paint paint;
    private String drawColor = "#9ff24a";
    private int nameTextSize = 15;
    private String nameTextColor = "#ffffffff";
    private String drawText;
    private float rectWidth;
    private float rectHeight;
    private float leftPointX;
    private float leftPointY;
    /**
     * Null until the first onDraw; getCropImage and the overlay helpers read it.
     */
    private Rect frame;
    private float namePositionX;
    private float namePositionY;
    private Context context;
    private DisplayMetrics dm;
    private int screenWidth;
    private int screenHeight;
    private Bitmap sweepFrameBgBitmap = null;
    /**
     * Canvas size from the latest onDraw, used by the overlay and text helpers.
     */
    private int width, height;
    protected android.graphics.drawable.Drawable mDrawable;

    public CropPhotoView(Context context) {
        super(context);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initCropFrame(context);
    }

    public CropPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        initCropFrame(context);
    }

    @SuppressLint({"NewApi"})
    private void initCropFrame(Context context) {
        this.paint = new Paint();
        this.context = context;
        this.dm = context.getApplicationContext().getResources().getDisplayMetrics();
        this.screenWidth = this.dm.widthPixels;
        this.screenHeight = this.dm.heightPixels;
        try {
            // All later geometry is these fractions multiplied by the current canvas or bitmap
            // size.
            CropBean cropBean = new CropBean();
            this.leftPointX = cropBean.getLeftPointX();
            this.leftPointY = cropBean.getLeftPointY();
            this.rectWidth = cropBean.getRectWidth();
            this.rectHeight = cropBean.getRectHeight();
            this.namePositionX = cropBean.getNamePositionX();
            this.namePositionY = cropBean.getNamePositionY();
            this.drawText = cropBean.getHintName();
        } catch (Exception e) {
        }
    }

    public File getCropPictureFile(Bitmap bitmap) {
        // The cropped bitmap is written through ImageUtils under the name "vin_recog", and
        // whatever File it returns is passed back.
        return ImageUtils.saveBitmap2File(this.context, getCroppedImage(bitmap), "vin_recog");
    }

    // Crops the bitmap to the same relative frame that is drawn on screen
    private Bitmap getCroppedImage(Bitmap bitmap) {
        // For a 1200x1600 bitmap this gives x 0, y 640, width 1199, height 239. The minus one
        // keeps x plus width inside the bitmap when the frame reaches the right edge.
        return cropPicture(bitmap, bitmap.getWidth() * this.leftPointX, bitmap.getHeight() * this.leftPointY, (bitmap.getWidth() * this.rectWidth) - 1.0f, (bitmap.getHeight() * this.rectHeight) - 1.0f);
    }

    private Bitmap cropPicture(Bitmap bitmap, float x, float y, float cropWidth, float cropHeight) {
        // The casts truncate the fractions, and createBitmap throws if the rectangle extends past
        // the source bitmap.
        return Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) cropWidth, (int) cropHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.width = canvas.getWidth();
        this.height = canvas.getHeight();
        // On a 1080x1920 canvas the frame is left 0, top 768, right 1080, bottom 1056.
        this.frame = new Rect((int) (this.leftPointX * this.width), (int) (this.height * this.leftPointY), (int) ((this.leftPointX + this.rectWidth) * this.width), (int) (this.height * (this.leftPointY + this.rectHeight)));
        if (this.frame == null) {
            return;
        }
        // The order matters: mask first, then the frame bitmap inside the clear area, then the
        // text on top of both.
        drawSweepFrameOut(canvas);
        drawSweepFrameByBitmap(canvas);
        drawHintText(canvas);
    }

    // Text position and size depend on the screen density
    private void drawHintText(Canvas canvas) {
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        this.paint.setColor(Color.parseColor(this.nameTextColor));
        this.paint.setTextSize(this.nameTextSize * density);
        // With width 1080 the text starts at x 324 above xhdpi, 291 at xhdpi, and 243 below it.
        // Below xhdpi it also uses a fixed 30-pixel size instead of 15 scaled by density.
        if (displayMetrics.densityDpi > DisplayMetrics.DENSITY_XHIGH) {
            canvas.drawText(this.drawText, (int) (this.namePositionX * this.width), this.namePositionY * this.height, this.paint);
        } else if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            canvas.drawText(this.drawText, (int) ((this.namePositionX * this.width) * 0.9d), this.namePositionY * this.height, this.paint);
        } else {
            this.paint.setTextSize(30.0f);
            canvas.drawText(this.drawText, (int) ((this.namePositionX * this.width) * 0.75d), this.namePositionY * this.height, this.paint);
        }
    }

    private void drawSweepFrameOut(Canvas canvas) {
        this.paint.setColor(Color.argb(150, 0, 0, 0));
        // Four bands at alpha 150 cover above, left, right and below the frame. The +1 offsets
        // leave the frame's right column and bottom row undimmed.
        canvas.drawRect(0.0f, 0.0f, this.width, this.frame.top, this.paint);
        canvas.drawRect(0.0f, this.frame.top, this.frame.left, this.frame.bottom + 1, this.paint);
        canvas.drawRect(this.frame.right + 1, this.frame.top, this.width, this.frame.bottom + 1, this.paint);
        canvas.drawRect(0.0f, this.frame.bottom + 1, this.width, this.height, this.paint);
    }

    private void drawSweepFrameByBitmap(Canvas canvas) {
        // The frame image is fetched from resources on every draw and stretched to fill the frame
        // rectangle.
        this.sweepFrameBgBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.sweep_frame_h_ic)).getBitmap();
        canvas.drawBitmap(this.sweepFrameBgBitmap, null, this.frame, this.paint);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Uses ARGB_8888 unless the drawable reports itself opaque, in which case alpha is not
        // needed and RGB_565 is used. A drawable with no intrinsic size reports -1, which
        // createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public Bitmap getCropImage() {
        // Uses the frame from the last onDraw, so it must be called after the view has been drawn.
        // The image is drawn as the view shows it, without the frame overlay. RGB_565 drops any
        // alpha.
        Bitmap viewBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(viewBitmap);
        // Calls only PhotoView's drawing, so the mask, frame and text drawn by this class's onDraw
        // are left out of the copy.
        super.onDraw(canvas);
        Matrix matrix = new Matrix();
        // The identity matrix means a plain sub-rectangle copy, and the frame must lie within the
        // view's current size.
        Bitmap cropBitmap = Bitmap.createBitmap(viewBitmap, this.frame.left, this.frame.top, this.frame.width(), this.frame.height(), matrix, true);
        viewBitmap.recycle();
        return cropBitmap;
    }

    /**
     * Rounds to the nearest pixel: density 2.75 and 10 dp give 27.5 + 0.5, which becomes 28.
     */
    public int dipTopx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }
}
