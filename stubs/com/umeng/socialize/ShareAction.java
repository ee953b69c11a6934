// Stand-in for UMeng share (com.umeng.socialize), not served: hands the content to the system share chooser (Intent.ACTION_SEND).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares an image through the system chooser, titled with the platform's name. The image is
 * written as a PNG to the cache directory (umeng_share/) and handed over through the app's
 * FileProvider (a file: Uri when the app has none). The listener gets onStart at once, then, on the
 * main thread, onResult once the chooser has the content, or onError when it could not be handed
 * over.
 */
public class ShareAction {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMImage image;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener != null) {
            listener.onStart(target);
        }
        Throwable failure = null;
        try {
            if (image == null || image.asBitmap() == null) {
                throw new IllegalStateException("nothing to share");
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/png");
            send.putExtra(Intent.EXTRA_STREAM, imageUri(activity, image.asBitmap()));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(send, target == null ? "分享" : "分享到" + target.getTitle()));
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        if (listener == null) {
            return;
        }
        final Throwable error = failure;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResult(target);
                } else {
                    listener.onError(target, error);
                }
            }
        });
    }

    private static Uri imageUri(Context context, Bitmap bitmap) throws IOException {
        File dir = new File(context.getCacheDir(), "umeng_share");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        String authority = fileProviderAuthority(context);
        if (authority != null) {
            try {
                return FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                // the provider does not hand out the cache directory
            }
        }
        return Uri.fromFile(file);
    }

    /** The authority of a FileProvider the app declares, or null. */
    private static String fileProviderAuthority(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers != null) {
                for (ProviderInfo p : info.providers) {
                    if (FileProvider.class.getName().equals(p.name) && p.authority != null) {
                        return p.authority.split(";")[0];
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no package info: no provider
        }
        return null;
    }
}
