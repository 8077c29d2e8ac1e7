/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): a value read at one moment. */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String last = key;
        for (String part : FirebaseDatabase.split(path)) {
            last = part;
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(part);
            } else if (node instanceof List && part.matches("[0-9]{1,9}") && Integer.parseInt(part) < ((List<?>) node).size()) {
                node = ((List<?>) node).get(Integer.parseInt(part));
            } else {
                node = null;
            }
        }
        return new DataSnapshot(last, node);
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        // This is a bare cast: asking Integer.class of a stored Long throws here, and no bean
        // mapping is done, while the SDK converts both.
        return type.cast(value);
    }

    public long getChildrenCount() {
        if (value instanceof Map) return ((Map<?, ?>) value).size();
        if (!(value instanceof List)) return 0;
        long count = 0;
        for (Object child : (List<?>) value) if (child != null) count++;
        return count;
    }
}
