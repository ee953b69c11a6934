// Stand-in for AppUpdate (com.azhon.appupdate), not served: offers the new version, downloads the apk with okhttp and opens its install page.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * download(): checks the settings (the url and the apk name must end with ".apk", a download path
 * and a small icon must be set; otherwise it logs an error and does nothing). With a version code
 * set, it asks first in a dialog when that code is newer than the installed one (and does nothing,
 * or says so with setShowNewerToast, when it is not). The apk is fetched with the app's okhttp
 * client (the one given to OkGo, so its interceptors apply) into downloadPath/apkName; then the
 * install page opens (setJumpInstallPage), the file shared through the authorities' FileProvider.
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFICATION_ID = 1011;

    private static DownloadManager instance;

    private Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private String apkUrl = "";
    private String apkName = "";
    private String downloadPath = "";
    private String apkVersionName = "";
    private String apkDescription = "";
    private String authorities = "";
    private int apkVersionCode = Integer.MIN_VALUE;
    private int smallIcon = -1;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        instance.context = context.getApplicationContext();
        if (context instanceof Activity) instance.activity = new WeakReference<>((Activity) context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Whether to say so when the offered version is not newer than the installed one. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    /** The FileProvider authority that shares the apk with the installer. */
    public DownloadManager setAuthorities(String authorities) {
        this.authorities = authorities;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public void download() {
        if (!checkParams()) return;
        if (apkVersionCode == Integer.MIN_VALUE) {
            startDownload();
            return;
        }
        if (apkVersionCode <= installedVersionCode()) {
            if (showNewerToast) Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            startDownload();
            return;
        }
        // The update is offered in a platform AlertDialog with fixed button texts, whereas the
        // library shows its own update dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(host)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        startDownload();
                    }
                });
        if (!configuration.isForcedUpgrade()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private boolean checkParams() {
        if (apkUrl == null || !apkUrl.endsWith(".apk")) {
            Log.e(TAG, "apkUrl must end with .apk: " + apkUrl);
            return false;
        }
        if (apkName == null || !apkName.endsWith(".apk")) {
            Log.e(TAG, "apkName must end with .apk: " + apkName);
            return false;
        }
        if (downloadPath == null || downloadPath.isEmpty()) {
            Log.e(TAG, "downloadPath must be set");
            return false;
        }
        if (smallIcon == -1) {
            Log.e(TAG, "smallIcon must be set");
            return false;
        }
        return true;
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void startDownload() {
        if (downloading) {
            Log.e(TAG, "already downloading");
            return;
        }
        downloading = true;
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        final String url = apkUrl;
        final File file = new File(downloadPath, apkName);
        // The download runs on a plain thread started here, whereas the library runs its download
        // in its own DownloadService.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, file);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            done(file);
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            downloading = false;
                            failed(e);
                        }
                    });
                }
            }
        }, "AppUpdate").start();
    }

    private void fetch(String url, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        Request request = new Request.Builder().url(url).get().build();
        // The apk is fetched with the OkHttpClient held by OkGo, so the app's interceptors apply,
        // whereas the library downloads through its own HttpURLConnection-based manager unless
        // another manager is configured.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            long total = body.contentLength();
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(percent);
                    }
                }
            }
        }
        if (configuration.isEnableLog()) Log.d(TAG, "downloaded " + url + " to " + file);
    }

    private void done(File file) {
        Intent install = installIntent(file);
        if (configuration.isShowNotification()) {
            showNotification(new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(apkName)
                    .setContentText("下载完成，点击安装")
                    .setAutoCancel(true)
                    .setContentIntent(install == null ? null
                            : PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_IMMUTABLE)));
        }
        if (configuration.isJumpInstallPage() && install != null) {
            context.startActivity(install);
        }
    }

    private void failed(Exception e) {
        Log.e(TAG, "download failed: " + apkUrl, e);
        if (configuration.isShowNotification()) {
            showNotification(new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(apkName)
                    .setContentText("下载失败")
                    .setAutoCancel(true));
        } else {
            Toast.makeText(context, "新版本下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void progress(final int percent) {
        if (!configuration.isShowNotification()) return;
        onMain(new Runnable() {
            @Override
            public void run() {
                showNotification(new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(smallIcon)
                        .setContentTitle(apkName)
                        .setContentText(percent < 0 ? "正在下载" : "正在下载 " + percent + "%")
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, Math.max(percent, 0), percent < 0));
            }
        });
    }

    private void showNotification(NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AppUpdate",
                    NotificationManager.IMPORTANCE_LOW));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The install page for the apk; null (with an error logged) if the file can't be shared. */
    private Intent installIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                uri = FileProvider.getUriForFile(context, authorities, file);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "the FileProvider of " + authorities + " does not share " + file, e);
                return null;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
