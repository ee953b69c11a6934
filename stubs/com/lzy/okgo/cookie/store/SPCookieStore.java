// Stand-in for OkGo (com.lzy.okgo), not served: cookies kept in SharedPreferences, so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SPCookieStore {

    private static final String PREFS_NAME = "okgo_cookie";

    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = decode(String.valueOf(entry.getValue()));
            if (cookie == null || isExpired(cookie)) {
                editor.remove(entry.getKey());
            } else {
                cookies.put(entry.getKey(), cookie);
            }
        }
        editor.apply();
    }

    /** Stores the cookies (replacing those of the same name, domain and path); expired ones are removed. */
    public synchronized void saveCookies(List<Cookie> newCookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : newCookies) {
            String key = key(cookie);
            if (isExpired(cookie)) {
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, encode(cookie));
            }
        }
        editor.apply();
    }

    /** The stored, unexpired cookies that match the url. */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<String> expired = new ArrayList<>();
        for (Map.Entry<String, Cookie> entry : cookies.entrySet()) {
            Cookie cookie = entry.getValue();
            if (isExpired(cookie)) {
                expired.add(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : expired) {
                cookies.remove(key);
                editor.remove(key);
            }
            editor.apply();
        }
        return result;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    /** "secure|domain|Set-Cookie text": Cookie.toString() gives the Set-Cookie form that Cookie.parse reads back. */
    private static String encode(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "|" + cookie.domain() + "|" + cookie.toString();
    }

    private static Cookie decode(String text) {
        String[] parts = text.split("\\|", 3);
        if (parts.length != 3) return null;
        HttpUrl url = HttpUrl.parse(parts[0] + "://" + parts[1] + "/");
        if (url == null) return null;
        return Cookie.parse(url, parts[2]);
    }
}
