/*
 * Stand-in (stubs/), not the Firebase SDK: the realtime database as an in-memory tree, one per
 * install (see FirebaseApp). Nodes are maps ordered by key, never changed once stored (a write copies
 * the maps on its path); leaves are String, Boolean, Long or Double. A value listener is called later
 * on the main looper, never inside the call: first with the current value, then after every write
 * that changes the value at its path, until it is removed.
 */
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Context instanceApp;
    private static long pushes;

    private Object root;
    private final List<Listener> listeners = new ArrayList<>();

    private static class Listener {
        final List<String> path;
        final ValueEventListener callback;
        Object last;
        boolean removed;

        Listener(List<String> path, ValueEventListener callback) {
            this.path = path;
            this.callback = callback;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Context app = FirebaseApp.applicationContext();
        if (instance == null || instanceApp != app) {
            instance = new FirebaseDatabase();
            instanceApp = app;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, parts(path));
    }

    static List<String> parts(String path) {
        List<String> parts = new ArrayList<>(Arrays.asList(path.split("/")));
        parts.removeAll(Arrays.asList(""));
        return parts;
    }

    /** Later keys sort after earlier ones. */
    static synchronized String pushKey() {
        // Digits only: '-', 13 of time in milliseconds and a 6-digit counter; the SDK's push ids
        // mix time with random characters from a 64-character alphabet.
        return String.format("-%013d%06d", System.currentTimeMillis(), ++pushes);
    }

    synchronized void set(List<String> path, Object value) {
        root = set(root, path, 0, store(value));
        for (Listener listener : listeners) {
            if (!Objects.equals(listener.last, get(listener.path))) {
                deliver(listener);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener callback) {
        Listener listener = new Listener(path, callback);
        listeners.add(listener);
        deliver(listener);
    }

    synchronized void once(List<String> path, ValueEventListener callback) {
        deliver(new Listener(path, callback));
    }

    synchronized void unlisten(List<String> path, ValueEventListener callback) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.callback == callback && listener.path.equals(path)) {
                listener.removed = true;
                listeners.remove(listener);
            }
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private static Object set(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = set(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            copy.remove(path.get(depth));
        } else {
            copy.put(path.get(depth), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private void deliver(final Listener listener) {
        listener.last = get(listener.path);
        final DataSnapshot snapshot = new DataSnapshot(listener.path.isEmpty() ? null : listener.path.get(listener.path.size() - 1), listener.last);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listener.removed) {
                    listener.callback.onDataChange(snapshot);
                }
            }
        });
    }

    /** Whole numbers as Long, other numbers as Double, a model object as a node of its fields. */
    static Object store(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        // Anything else, a Map or List too, becomes a node of its declared instance fields,
        // private ones included; the SDK writes a Map's entries, a List's items and a model
        // object's public fields and getters.
        TreeMap<String, Object> node = new TreeMap<>();
        try {
            for (Field field : fields(value.getClass())) {
                Object stored = store(field.get(value));
                if (stored != null) {
                    node.put(field.getName(), stored);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return node.isEmpty() ? null : node;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
