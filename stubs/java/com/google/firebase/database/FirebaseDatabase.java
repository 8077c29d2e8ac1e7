/*
 * Stand-in for Firebase Realtime Database (not to be had here): one in-process tree shared by every
 * client of the process, with only the members the app calls. Whole numbers come back as Long,
 * nodes keyed 0..n-1 as a List; each listener gets the current value first, then one event per
 * change at or below its path, all posted to the main thread. Writes to the matchmaking queue
 * wake the pairing stand-in (Matchmaker).
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final TreeMap<String, Object> root = new TreeMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Matchmaker matchmaker = new Matchmaker(this);

    /** One value listener on one path; dropped events are those of a removed one. */
    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /** Empties the tree and drops every listener, as a new process would find it. */
    public static synchronized void reset() {
        instance = null;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) parts.add(part);
        }
        return parts;
    }

    synchronized void listen(List<String> path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        registrations.add(registration);
        post(registration, read(path));
    }

    synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration r : new ArrayList<>(registrations)) {
            if (r.listener == listener && r.path.equals(path)) {
                r.active = false;
                registrations.remove(r);
            }
        }
    }

    /** Replaces each listed path with its value (null removes it), then tells the listeners. */
    synchronized void write(Map<List<String>, Object> changes) {
        Map<Registration, Object> before = new LinkedHashMap<>();
        for (Registration r : registrations) {
            for (List<String> path : changes.keySet()) {
                if (related(r.path, path)) before.put(r, read(r.path));
            }
        }
        for (Map.Entry<List<String>, Object> change : changes.entrySet()) {
            put(change.getKey(), stored(change.getValue()));
        }
        for (Map.Entry<Registration, Object> e : before.entrySet()) {
            Object now = read(e.getKey().path);
            if (!Objects.equals(e.getValue(), now)) post(e.getKey(), now);
        }
        matchmaker.written(changes.keySet());
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    private void post(Registration registration, Object value) {
        String key = registration.path.isEmpty() ? null : registration.path.get(registration.path.size() - 1);
        DataSnapshot snapshot = new DataSnapshot(key, value);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (registration.active) registration.listener.onDataChange(snapshot);
        });
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (path.isEmpty()) {
            root.clear();
            // A scalar set at the root is dropped here, whereas the SDK stores it.
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        List<TreeMap<String, Object>> chain = new ArrayList<>();
        TreeMap<String, Object> node = root;
        for (String part : path.subList(0, path.size() - 1)) {
            chain.add(node);
            Object child = node.get(part);
            if (!(child instanceof TreeMap)) {
                if (value == null) return;
                child = new TreeMap<String, Object>();
                node.put(part, child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last); else node.put(last, value);
        // Empty nodes do not exist: prune the parents left empty.
        for (int i = chain.size() - 1; i >= 0 && node.isEmpty(); i--) {
            chain.get(i).remove(path.get(i));
            node = chain.get(i);
        }
    }

    /** The value at a path as a client reads it: Map, List, Long, Double, String, Boolean or null. */
    @SuppressWarnings("unchecked")
    synchronized Object read(List<String> path) {
        Object node = root;
        for (String part : path) {
            if (!(node instanceof TreeMap)) return null;
            node = ((TreeMap<String, Object>) node).get(part);
        }
        return node == root && root.isEmpty() ? null : output(node);
    }

    /** What is kept: nested TreeMaps with whole numbers as Long and the server time filled in. */
    private static Object stored(Object value) {
        if (value == null) return null;
        // Uses the local clock, where the SDK has the server fill in its own time.
        if (ServerValue.TIMESTAMP.equals(value)) return System.currentTimeMillis();
        if (value instanceof Map || value instanceof List) {
            TreeMap<String, Object> node = new TreeMap<>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    Object child = stored(e.getValue());
                    if (child != null) node.put(String.valueOf(e.getKey()), child);
                }
            } else {
                List<?> list = (List<?>) value;
                for (int i = 0; i < list.size(); i++) {
                    Object child = stored(list.get(i));
                    if (child != null) node.put(String.valueOf(i), child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
        }
        if (value instanceof String || value instanceof Boolean) return value;
        // Bean objects end up here, whereas the SDK would map their getters and fields to child
        // nodes.
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }

    /** Firebase's array rule: all keys whole numbers, and more than half the slots 0..max used. */
    @SuppressWarnings("unchecked")
    private static Object output(Object node) {
        if (!(node instanceof TreeMap)) return node;
        TreeMap<String, Object> map = (TreeMap<String, Object>) node;
        int max = -1;
        for (String key : map.keySet()) {
            if (!key.matches("0|[1-9][0-9]{0,8}")) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, Integer.parseInt(key));
        }
        if (max != Integer.MAX_VALUE && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Arrays.asList(new Object[max + 1]));
            for (Map.Entry<String, Object> e : map.entrySet()) list.set(Integer.parseInt(e.getKey()), output(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), output(e.getValue()));
        return out;
    }
}
