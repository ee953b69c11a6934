// Stand-in for Matisse (com.zhihu.matisse), not served: the settings of a pick and its start.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;

/**
 * The pick runs in the platform's picker (ACTION_GET_CONTENT), so the grid settings (countable,
 * gridExpectedSize, restrictOrientation, thumbnailScale, theme, imageEngine) change nothing there.
 */
public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private boolean capture;
    private CaptureStrategy captureStrategy;
    private boolean countable;
    private int gridExpectedSize;
    private int orientation;
    private float thumbnailScale;
    private int themeId;
    private GlideEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /** Whether the camera is offered beside the picker (it needs captureStrategy too). */
    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator imageEngine(GlideEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /** Starts the pick; the activity's onActivityResult gets requestCode, and Matisse.obtainResult reads the data. */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) return;
        boolean allImages = true;
        boolean allVideos = true;
        String[] names = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            names[i++] = type.toString();
            allImages &= type.toString().startsWith("image/");
            allVideos &= type.toString().startsWith("video/");
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(allImages ? "image/*" : allVideos ? "video/*" : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, names);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        Matisse.lastMaxSelectable = maxSelectable;
        Matisse.pendingCapture = null;

        Intent launch = pick;
        Uri output = capture && captureStrategy != null ? captureUri(activity, allVideos) : null;
        if (output != null) {
            Intent camera = new Intent(allVideos ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launch = Intent.createChooser(pick, null);
            launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            Matisse.pendingCapture = output;
        }
        activity.startActivityForResult(launch, requestCode);
    }

    /** A new file for the camera, shared through the strategy's FileProvider; null if that can't be done. */
    private Uri captureUri(Activity activity, boolean video) {
        File dir = captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) return null;
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, (video ? "VID_" : "JPEG_") + stamp + (video ? ".mp4" : ".jpg"));
        try {
            return FileProvider.getUriForFile(activity, captureStrategy.authority, file);
        } catch (IllegalArgumentException notShared) {
            return null;
        }
    }
}
