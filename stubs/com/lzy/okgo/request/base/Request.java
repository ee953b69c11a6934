// Stand-in for OkGo (com.lzy.okgo), not served: a request builder that runs a real okhttp call and reports to a StringCallback.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        retryCount = okGo.getRetryCount();
        params.put(okGo.getCommonParams());
        headers.put(okGo.getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The okhttp request to send: method, url and body from the params. */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * Sends the request on okhttp's threads. onStart runs first; then onSuccess or onError, then
     * onFinish, all on the main thread. A call that fails with an I/O error is tried again up to
     * the retry count; a call cancelled through OkGo.cancelTag reports nothing.
     */
    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart((Request<String, ? extends Request>) (Request) Request.this);
                okhttp3.Request request;
                try {
                    okhttp3.Request.Builder builder = generateRequest();
                    for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                        builder.header(header.getKey(), header.getValue());
                    }
                    if (tag != null) {
                        builder.tag(tag);
                    }
                    request = builder.build();
                } catch (RuntimeException e) {
                    deliverError(callback, null, -1, e);
                    return;
                }
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                    private int tries;

                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (call.isCanceled()) return;
                        if (tries < retryCount) {
                            tries++;
                            call.clone().enqueue(this);
                            return;
                        }
                        deliverError(callback, null, -1, e);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        String body;
                        try {
                            ResponseBody responseBody = response.body();
                            body = responseBody == null ? "" : responseBody.string();
                        } catch (IOException e) {
                            response.close();
                            onFailure(call, e);
                            return;
                        }
                        if (call.isCanceled()) return;
                        final int code = response.code();
                        if (response.isSuccessful()) {
                            final String text = body;
                            runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(Response.success(text, code));
                                    callback.onFinish();
                                }
                            });
                        } else {
                            deliverError(callback, body, code,
                                    new IOException("HTTP " + code + " " + response.message()));
                        }
                    }
                });
            }
        });
    }

    private static void deliverError(final StringCallback callback, final String body, final int code,
                                     final Throwable exception) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.error(body, code, exception));
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
