/*
 * Lets the user get one image either by taking a photo or by picking from the gallery. Both paths
 * start an activity for result on the given Activity, so the result comes back to that page's
 * onActivityResult. The dialog sends the user down one of two paths. The album path opens a
 * Matisse picker. The camera path first creates a target file and Uri and stores them in the
 * shared static fields, then starts the camera. Because those fields are static, each camera
 * launch overwrites the values left by the previous one.
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;

/**
 * 选择图片：拍照或从相册选取。
 * 结果回到调用页的 onActivityResult：相册为请求码 23（用 Matisse.obtainResult 取），
 * 拍照为请求码 24（照片在 cameraSavePath，7.0 以下也可用 cameraUri 的路径）。
 */
public class ChoosePhotoUtils {

    /**
     * The two codes let the caller's onActivityResult tell an album result from a camera result.
     * They must not clash with other request codes the calling page uses.
     */
    private static final int REQUEST_CODE_ALBUM = 23;
    private static final int REQUEST_CODE_CAMERA = 24;

    /**
     * 最近一次拍照的保存文件
     */
    public static File cameraSavePath;
    /**
     * 最近一次拍照交给相机的 Uri（7.0 及以上为 FileProvider 的 content Uri，以下为 file Uri）
     */
    public static Uri cameraUri;

    /**
     * 弹出“拍照 / 从相册选择”对话框
     */
    public static void choosePhotoDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // `which` is the index into the items array: 0 is "take photo", and any
                        // other index opens the album.
                        if (which == 0) {
                            openCamera(activity);
                        } else {
                            openAlbum(activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void openAlbum(Activity activity) {
        // Shows only images, allows one selection, locks the picker to portrait and hides
        // Matisse's own camera entry.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(1)
                .gridExpectedSize(400)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, activity.getResources().getString(R.string.authority)))
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_ALBUM);
    }

    private static void openCamera(Activity activity) {
        // Prefers the app-specific external Pictures directory. If external storage is unavailable
        // (null) or the directory cannot be created, it falls back to internal storage. The
        // FileProvider paths must cover whichever directory ends up being used.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = activity.getFilesDir();
        }
        // The millisecond timestamp gives each launch a new file name, so earlier photos are not
        // overwritten.
        cameraSavePath = new File(dir, System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                cameraUri = FileProvider.getUriForFile(activity, activity.getResources().getString(R.string.authority), cameraSavePath);
            } catch (IllegalArgumentException e) {
                // 文件不在 FileProvider 配置的目录里
                Toast.makeText(activity, "无法创建拍照文件！", Toast.LENGTH_SHORT).show();
                // When it returns here, cameraSavePath already points at the new file but
                // cameraUri still holds the previous value, and no camera is started.
                return;
            }
        } else {
            cameraUri = Uri.fromFile(cameraSavePath);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The grant flags let the camera app write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            // If no app handles the capture intent, only a toast is shown. The file itself is
            // never created here, because only the camera app writes it.
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相机！", Toast.LENGTH_SHORT).show();
        }
    }
}
