/*
 * Checks the application object itself, without the shared backend. The running application must
 * be the MAppLib instance, and it must keep the token stored under "Token" when onCreate runs
 * again. An OkGo post to a MockWebServer is then checked for the common headers and form params,
 * including a sign built from the stime and version headers. The answer body is awaited with
 * AppTestBase.waitFor, which runs the main looper, because the callback is delivered there.
 */
package com.norronor.zcxinnengyuanrepairclient;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.utils.system.Md5Encrypt;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MAppLibTest {

    @Test
    public void startsKeepsItsTokenAndSendsTheCommonHeadersAndParams() throws Exception {
        MAppLib app = (MAppLib) RuntimeEnvironment.getApplication();
        assertSame(app, MAppLib.getInstance());
        // "_" as the default tells a missing token apart from a stored one.
        String token = app.getSharedPreferences("Token", Context.MODE_PRIVATE).getString("token", "_");
        assertNotEquals("_", token);
        assertEquals(token, app.token);
        // Running onCreate a second time must reuse the stored token rather than make a new one.
        app.onCreate(); // a second start keeps the stored token
        assertEquals(token, app.token);

        MockWebServer web = new MockWebServer();
        web.enqueue(new MockResponse().setBody("{\"bizSucc\":true}"));
        web.start();
        final String[] body = {null};
        OkGo.<String>post(web.url("/fyapptest/x.do").toString()).params("cell", "138").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body[0] = response.body();
            }
        });
        // A ten-second timeout keeps the test from hanging if no request is sent.
        RecordedRequest request = web.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(token, request.getHeader("token"));
        assertEquals("ANDROID", request.getHeader("appType"));
        String stime = request.getHeader("stime");
        // The sign is the MD5 helper's output for the stime header followed by the version header.
        assertEquals(Md5Encrypt.toMD5High(stime + request.getHeader("version")), request.getHeader("sign"));
        String form = request.getBody().readUtf8();
        for (String param : new String[]{"cell=138", "appType=ANDROID", "token=" + token, "stime=" + stime}) {
            assertTrue(form, form.contains(param));
        }
        // The body is checked only after the server is shut down, so a missing answer shows up as
        // a timeout in the wait.
        AppTestBase.waitFor("the answer", () -> body[0] != null);
        web.shutdown();
        assertEquals("{\"bizSucc\":true}", body[0]);
    }
}
