// Stand-in for OkGo (com.lzy.okgo), not served: request parameters, form-encoded when sent.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** Sets a parameter; a later put with the same key replaces the value. */
    public void put(String key, String value) {
        if (key == null) return;
        List<String> values = new ArrayList<>();
        values.add(value == null ? "" : value);
        urlParamsMap.put(key, values);
    }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(entry.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
