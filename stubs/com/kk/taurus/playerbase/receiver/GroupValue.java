// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: values shared by the receivers of a group, with listeners told of each change.
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupValue {

    public interface OnGroupValueUpdateListener {
        /** The keys this listener is told about; null for all. */
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }

    private final Map<String, Object> values = new HashMap<>();
    private final List<OnGroupValueUpdateListener> listeners = new ArrayList<>();

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public void registerOnGroupValueUpdateListener(OnGroupValueUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterOnGroupValueUpdateListener(OnGroupValueUpdateListener listener) {
        listeners.remove(listener);
    }

    private void put(String key, Object value) {
        values.put(key, value);
        for (OnGroupValueUpdateListener l : new ArrayList<>(listeners)) {
            String[] keys = l.filterKeys();
            if (keys == null || Arrays.asList(keys).contains(key)) {
                l.onValueUpdate(key, value);
            }
        }
    }
}
