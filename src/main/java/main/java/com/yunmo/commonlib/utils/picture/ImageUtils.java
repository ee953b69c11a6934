/*
 * Two independent bitmap helpers with no shared state. One writes a Bitmap as a full-quality JPEG
 * into the app cache. The other renders a View into a new Bitmap, measuring and laying out the
 * view first when it has no size yet.
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 位图工具：保存为文件、把 View 画成位图
 */
public class ImageUtils {

    /**
     * 把位图以 JPEG 存到应用的缓存目录，文件名为 name.jpg（同名覆盖）。
     * 写入失败时返回的文件不存在。
     */
    public static File saveBitmap2File(Context context, Bitmap bitmap, String name) {
        File dir = context.getExternalCacheDir();
        // Uses the external cache first. It falls back to the internal cache when external storage
        // is unavailable or the directory cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) dir = context.getCacheDir();
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. JPEG stores no alpha, so any transparency
            // in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file;
    }

    /**
     * 把 View 当前显示的内容画成位图（白底）。View 尚未布局时先按自身大小（或 wrap_content）测量布局。
     */
    public static Bitmap view2Bitmap(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0×0. A positive fixed layout_width or
        // layout_height is measured EXACTLY. match_parent (-1) and wrap_content (-2) are not > 0,
        // so both are measured UNSPECIFIED and take the view's natural size.
        if (width <= 0 || height <= 0) {
            int widthSpec = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                    ? View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().width, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = view.getLayoutParams() != null && view.getLayoutParams().height > 0
                    ? View.MeasureSpec.makeMeasureSpec(view.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            // layout() gives the view bounds at its measured size, which draw() below needs in
            // order to paint anything.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // Math.max(1, …) keeps createBitmap from throwing when the view still measures 0. In that
        // case the result is a 1×1 white bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes in first so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
