// Stand-in for OkGo (com.lzy.okgo), not served: the result handed to a callback.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    private Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<>(body, code, null);
    }

    /** A failed call: code is -1 when no HTTP answer came; body is what the server sent, if any. */
    public static <T> Response<T> error(T body, int code, Throwable exception) {
        return new Response<>(body, code, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
