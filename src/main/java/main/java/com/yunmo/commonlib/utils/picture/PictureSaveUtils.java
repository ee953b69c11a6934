/*
 * Writes a Bitmap at full quality into the public Pictures directory, falling back to app-specific
 * storage. On success it asks the media scanner to index the new file. Either way it shows a toast
 * with the outcome.
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片保存到手机相册（Pictures 目录），并通知系统图库
 */
public class PictureSaveUtils {

    /**
     * @param fileName 文件名（含扩展名），按扩展名选 PNG 或 JPEG
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            Toast.makeText(context.getApplicationContext(), "图片保存失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            // 公共目录不可写时退回应用自己的图片目录
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // The last fallback, used when external app storage is also unavailable. Files here are
        // private to the app and the scanner broadcast will not make them visible in the gallery.
        if (dir == null) dir = context.getFilesDir();
        File file = new File(dir, fileName);
        // Only a name ending in .png (in any case) produces PNG. Every other name, e.g. "a.jpg" or
        // "a.webp", is written as JPEG.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        boolean ok;
        try {
            out = new FileOutputStream(file);
            // compress returns false when the bitmap cannot be encoded. That counts as a failure,
            // the same as an IOException.
            ok = bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (ok) {
            // The scan broadcast is sent only after the stream has been closed, so the scanner
            // sees the complete file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(context.getApplicationContext(), "图片已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else {
            // Removes whatever was partially written.
            file.delete();
            Toast.makeText(context.getApplicationContext(), "图片保存失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
