// Stand-in for OkGo (com.lzy.okgo), not served: callback receiving the response body as a String, on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    /** Before the request is sent, on the main thread. */
    public void onStart(Request<String, ? extends Request> request) {
    }

    /** The server answered with a 2xx status; the body is the response text. */
    public abstract void onSuccess(Response<String> response);

    /** The call failed (after its retries) or the server answered with a non-2xx status. */
    public void onError(Response<String> response) {
        Throwable exception = response.getException();
        if (exception != null) {
            exception.printStackTrace();
        }
    }

    /** After onSuccess or onError. */
    public void onFinish() {
    }
}
