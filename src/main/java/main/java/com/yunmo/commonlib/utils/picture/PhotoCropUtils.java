/*
 * Starts a 1:1 uCrop session for the given Uri and caps the result at 800×800. The output goes to
 * a new timestamp-named file in the app cache. The file's extension comes from getExtension, which
 * reads either the resolver's MIME type (content Uri) or the extension in the Uri string (other
 * schemes).
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.app.Activity;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * 跳转 uCrop 剪裁图片。结果回到调用页的 onActivityResult（请求码 UCrop.REQUEST_CROP），
 * 用 UCrop.getOutput(data) 取剪裁后的文件 Uri。
 */
public class PhotoCropUtils {

    /**
     * 剪裁结果的最大边长（px）
     */
    private static final int MAX_SIZE = 800;

    /**
     * 以 1:1 剪裁 source，结果存到应用缓存目录。图片存为 jpg；不是图片（如视频）时沿用原扩展名。
     */
    public static void startUCrop(Activity activity, Uri source) {
        File dir = activity.getExternalCacheDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) dir = activity.getCacheDir();
        // The timestamp gives each crop its own output file.
        Uri destination = Uri.fromFile(new File(dir, "crop_" + System.currentTimeMillis() + getExtension(activity, source)));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(MAX_SIZE, MAX_SIZE)
                .start(activity);
    }

    private static String getExtension(Activity activity, Uri source) {
        String type = null;
        String ext = null;
        // For content Uris the extension comes from the resolver's MIME type, because such paths
        // often carry no extension.
        if ("content".equals(source.getScheme())) {
            type = activity.getContentResolver().getType(source);
            if (type != null) ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } else {
            ext = MimeTypeMap.getFileExtensionFromUrl(source.toString());
            if (ext != null && ext.length() > 0) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        // Anything unknown, any image type, or a missing extension becomes .jpg. For example,
        // "photo.PNG" gives image/png and so ".jpg", while "clip.mp4" gives video/mp4 and so
        // ".mp4".
        if (type == null || type.startsWith("image/") || ext == null || ext.length() == 0) return ".jpg";
        return "." + ext.toLowerCase();
    }
}
