/*
 * Sets up the application: it records itself as a static instance, then initializes the swipe-back
 * helper, the utility library, the shared HTTP client and the crash initializer, in that order.
 * The HTTP setup builds one OkHttpClient whose interceptor passes every request url through
 * redirect, so requests made through OkGo can be sent to a backend named by a system property. The
 * same version, app type, timestamp, signature and device token go out with every request as both
 * common headers and common params.
 */
package main.java.com.yunmo.commonlib;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import main.java.com.yunmo.commonlib.crash.ApplicationInitializer;
import main.java.com.yunmo.commonlib.utils.ApkTagUtils;
import main.java.com.yunmo.commonlib.utils.PackageUtils;
import main.java.com.yunmo.commonlib.utils.system.Md5Encrypt;

import okhttp3.OkHttpClient;

public class MAppLib extends Application {
    private static MAppLib sApplication;

    /**
     * Returns null until onCreate has run, since sApplication is only set there.
     */
    public static Context getInstance() {
        return sApplication;
    }

    public String token="";

    /**
     * The backend setting: "host:port" from the system property repair.backend, read once in
     * initOkgo. When set, requests for the app's fixed backend hosts go to that host instead.
     */
    public static String backend;
    /**
     * Matches one of the fixed hosts with an optional port; the storage host may carry one
     * optional leading label.
     */
    private static final String FIXED_HOSTS = "(203\\.0\\.113\\.10|203\\.0\\.113\\.1|vin\\.example|vin\\.lpcknew\\.com|(hzymq\\.)?oss-cn-beijing\\.aliyuncs\\.com)(:\\d+)?";

    /** The url with a fixed backend host (and port) replaced by the backend setting, when it is set. */
    public static String redirect(String url) {
        if (backend == null || url == null) return url;
        return url.replaceFirst("^(https?://)" + FIXED_HOSTS + "(?=/|$)", "http://" + backend);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already works inside the initializers called below.
        sApplication = this;
        BGASwipeBackHelper.init(this, null);
        Utils.init(this);
        initOkgo();
        ApplicationInitializer.initialize(this);
    }

    private void initOkgo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Read once per process start; redirect then uses this static value on every request.
        backend = System.getProperty("repair.backend");
        builder.addInterceptor(chain -> {
            okhttp3.Request request = chain.request();
            // Every request passes through here; when backend is null the url is rebuilt
            // unchanged.
            String url = redirect(request.url().toString());
            return chain.proceed(request.newBuilder().url(url).build());
        });
        // stime and sign are computed once at startup, so all requests of this process carry the
        // same pair. sign is the MD5 of stime followed directly by the version code, e.g. stime
        // 1000 and version 12 hash the string 100012.
        String stime = String.valueOf(new Date().getTime());
        String sign = Md5Encrypt.toMD5High(stime+ PackageUtils.getVersionCode(this));
        // "_" marks a missing token. A new pseudo id is saved only when it differs from "_", so an
        // id equal to "_" is not stored and generation runs again on the next start.
        token=getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token","_");
        if (token.equals("_")){
            token=ApkTagUtils.getUniquePsuedoID();
            if (!token.equals("_")){
                SharedPreferences mSharedPreferences=getSharedPreferences("Token",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=mSharedPreferences.edit();
                editor.putString("token",token);
                // commit writes synchronously, so the token is stored before OkGo is set up below.
                editor.commit();
            }
        }
        HttpHeaders headers = new HttpHeaders();
        headers.put("version", String.valueOf(PackageUtils.getVersionCode(this)));
        headers.put("appType", "ANDROID");
        headers.put("sign", sign);
        headers.put("stime", stime);
        headers.put("token", token);
        HttpParams params = new HttpParams();
        params.put("version", String.valueOf(PackageUtils.getVersionCode(this)));
        params.put("appType", "ANDROID");
        params.put("sign", sign);
        params.put("stime", stime);
        params.put("token", token);
        //超时时间设置，60秒
        builder.readTimeout(1000 * 60, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(1000 * 60, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(1000 * 60, TimeUnit.MILLISECONDS);
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));
        // Caching is off, and OkGo retries a failed request up to three times, each under the 60
        // second timeouts above.
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(3)
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }
}
