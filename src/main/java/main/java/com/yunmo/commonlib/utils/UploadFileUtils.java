/*
 * Uploads a local file to an OSS bucket and reports its URL, and turns picked content URIs into
 * readable file paths. uploadFile checks the file, builds a dated random object key and the URL
 * the file will have, and sets up a client that signs requests on the device. It then starts an
 * asynchronous put, and both of its callbacks go through deliver to reach the main thread.
 * getPhotoPathFromContentUri works on its own; its result fits uploadFile's filePath argument.
 */
package main.java.com.yunmo.commonlib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import main.java.com.yunmo.commonlib.ConfigData;
import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.base.Consumer;

/**
 * 文件上传到阿里云 OSS
 */
public class UploadFileUtils {
    private static final String TAG = "UploadFileUtils";
    private static final Random RANDOM = new Random();

    /**
     * Stores the file in the bucket of the default ConfigData, through its endpoint as
     * MAppLib.redirect gives it. The consumer gets, on the main thread, the file's http URL
     * (http://bucket.endpoint-host/key, or oss_domain/key when the config names a domain), or null
     * when the file is missing or the upload fails.
     */
    public static void uploadFile(Context context, String filePath, final Consumer<String> consumer) {
        // The handler is bound to the main looper whatever thread calls this, so every result,
        // including the early null below, reaches the consumer on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A null path, a missing file and a directory all end here; the consumer still gets a
        // call, with null.
        if (filePath == null || !new File(filePath).isFile()) {
            Log.w(TAG, "no file to upload: " + filePath);
            deliver(mainHandler, consumer, null);
            return;
        }
        final ConfigData config = new ConfigData();
        // The key and the URL are built from the same objectKey. The URL is fixed now and handed
        // out only from onSuccess.
        final String objectKey = buildObjectKey(filePath);
        final String fileUrl = buildFileUrl(config, objectKey);

        // For each request the SDK passes the string to sign here, so signing happens on the
        // device with the key pair that ConfigData carries.
        OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
            @Override
            public String signContent(String content) {
                return OSSUtils.sign(config.accessKeyId, config.accessKeySecret, content);
            }
        };
        // Sets 15-second connect and read timeouts, at most 5 requests at once, and 2 retries
        // after an error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        // Where the endpoint is an IP address the SDK names the bucket only in the Host header.
        conf.setIpWithHeader(config.oss_bucketName + "." + Uri.parse(config.oss_endPoint).getHost());
        OSS oss = new OSSClient(context.getApplicationContext(), MAppLib.redirect(config.oss_endPoint), credentialProvider, conf);

        PutObjectRequest put = new PutObjectRequest(config.oss_bucketName, objectKey, filePath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d(TAG, "uploaded " + fileUrl);
                deliver(mainHandler, consumer, fileUrl);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception may be null; each one that is present is logged on its own
                // before the null result goes out.
                if (clientException != null) {
                    Log.e(TAG, "upload failed", clientException);
                }
                if (serviceException != null) {
                    Log.e(TAG, "upload refused: " + serviceException.getStatusCode() + " " + serviceException.getErrorCode()
                            + " " + serviceException.getRawMessage());
                }
                deliver(mainHandler, consumer, null);
            }
        });
    }

    private static void deliver(Handler handler, final Consumer<String> consumer, final String url) {
        // A null consumer makes the upload fire-and-forget. The result is posted even from the
        // main thread, so the consumer runs later and never inside this call.
        if (consumer == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                consumer.accept(url);
            }
        });
    }

    /**
     * For example android/20240131/1706690000000_4821.jpg; the extension is the file's own.
     */
    private static String buildObjectKey(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        // The extension keeps its dot, and a name without a dot gets no extension.
        String ext = dot >= 0 ? name.substring(dot) : "";
        // The day uses the device's time zone; Locale.US keeps the digits ASCII on every locale.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // nextInt(9000) gives 0 to 8999, so the suffix is always four digits, from 1000 to 9999.
        return "android/" + day + "/" + System.currentTimeMillis() + "_" + (1000 + RANDOM.nextInt(9000)) + ext;
    }

    private static String buildFileUrl(ConfigData config, String objectKey) {
        if (StringUtil.isNotEmpty(config.oss_domain)) {
            // A domain without a trailing slash gets one, so exactly one slash comes before the
            // key.
            String domain = config.oss_domain.endsWith("/") ? config.oss_domain : config.oss_domain + "/";
            return domain + objectKey;
        }
        Uri endpoint = Uri.parse(config.oss_endPoint);
        String scheme = endpoint.getScheme() == null ? "http" : endpoint.getScheme();
        String host = endpoint.getAuthority() == null ? config.oss_endPoint : endpoint.getAuthority();
        return scheme + "://" + config.oss_bucketName + "." + host + "/" + objectKey;
    }

    /**
     * The file path behind a picked or cropped picture: a file: uri gives its path; a content: uri
     * gives the _data column where the provider has one, else a copy in the cache folder. Null when
     * nothing can be read.
     */
    public static String getPhotoPathFromContentUri(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A uri with no scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryDataColumn(context, uri);
            // _data may name a file that is gone or not visible to this app; such a path falls
            // back to a copy.
            if (path != null && new File(path).isFile()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        return null;
    }

    private static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            // A provider without a _data column either throws, which is caught below, or reports a
            // negative index.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception e) {
            Log.w(TAG, "no _data for " + uri + ": " + e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) name = "file";
        // Every character outside letters, digits, dot, underscore and hyphen becomes an
        // underscore, so the segment can serve as a file name.
        name = name.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = context.getContentResolver().getType(uri);
        // Only a name without a dot gets a type suffix: segment 1234 with type image/jpeg becomes
        // 1234.jpeg.
        if (name.indexOf('.') < 0 && type != null && type.startsWith("image/")) {
            name = name + "." + type.substring("image/".length());
        } else if (name.indexOf('.') < 0 && type != null && type.startsWith("video/")) {
            name = name + "." + type.substring("video/".length());
        }
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.isDirectory() && !dir.mkdirs()) return null;
        // The millisecond prefix keeps repeated copies of one uri apart.
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Returns before the output file is opened, so no empty file is created.
            if (in == null) return null;
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // The finally block closes both streams before this path reaches the caller, so the
            // copy is fully written by then.
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + uri + ": " + e);
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }
}
