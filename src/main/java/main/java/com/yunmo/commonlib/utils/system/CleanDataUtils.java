/*
 * Measures and empties the app's internal cache directory, and the external cache directory as
 * well when external storage is mounted. Both operations walk the trees recursively. getFolderSize
 * sums file lengths, and deleteContents removes every child but keeps the cache roots themselves.
 * Sizes are shown in 1024-based units.
 */
package main.java.com.yunmo.commonlib.utils.system;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存的大小统计与清理（内部缓存目录和外部缓存目录）
 */
public class CleanDataUtils {

    /**
     * 缓存总大小，格式如 0.00kb、12.35kb、1.20MB、1.01GB
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * 清除缓存目录下的全部内容（目录本身保留）
     *
     * @return 全部删除成功时为 true
     */
    public static boolean clearAllCache(Context context) {
        boolean ok = deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            // Uses &= rather than && so the external cache is still cleared after a failure in the
            // internal one.
            ok &= deleteContents(context.getExternalCacheDir());
        }
        return ok;
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        // listFiles gives null on an I/O error or for a non-directory. That is treated as nothing
        // to delete.
        if (children == null) return true;
        boolean ok = true;
        for (File child : children) {
            ok &= deleteFile(child);
        }
        return ok;
    }

    private static boolean deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Stops at the first child that cannot be deleted. The remaining siblings and
                    // the directory itself are then left in place.
                    if (!deleteFile(child)) return false;
                }
            }
        }
        // A directory is deleted only after its children. Deleting a directory that is not empty
        // fails.
        return file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        // A directory's size is the sum of its files' lengths; the directory entries themselves
        // add nothing.
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // For example, 1,258,291 bytes is 1228.8 kb, which reaches the 1024 threshold, and 1.19999
        // MB formats as "1.20MB". Locale.CHINA always uses '.' as the decimal mark.
        double kb = size / 1024d;
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fkb", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.2fMB", mb);
        }
        return String.format(Locale.CHINA, "%.2fGB", mb / 1024d);
    }
}
