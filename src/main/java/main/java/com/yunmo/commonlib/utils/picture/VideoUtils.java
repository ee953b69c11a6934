/*
 * Grabs a frame from a local or network video with MediaMetadataRetriever. It returns null for an
 * empty path or on any runtime failure. The retriever is released on every path.
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.util.HashMap;

import main.java.com.yunmo.commonlib.MAppLib;

/**
 * 视频工具
 */
public class VideoUtils {

    /**
     * 取视频第一帧作缩略图（耗时，须在子线程调用）
     *
     * @param path  网络地址或本地路径
     * @param isNet path 是否为网络地址
     * @return 取不到时为 null
     */
    public static Bitmap thumbVideo(String path, boolean isNet) {
        if (path == null || path.length() == 0) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (isNet) {
                // Network paths go through redirect first. The two-argument setDataSource accepts
                // an HTTP URL; the empty header map adds no request headers.
                retriever.setDataSource(MAppLib.redirect(path), new HashMap<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            // With no argument, the retriever chooses the frame position. A null result is
            // returned as-is.
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Exceptions from release are swallowed so they cannot replace the value already
                // being returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
