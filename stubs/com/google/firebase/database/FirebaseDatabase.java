/*
 * Stand-in (stubs/): not the real Firebase SDK. An in-memory realtime database: one tree per
 * application (see com.google.firebase.FirebaseApp), so each app start / Robolectric test gets a
 * fresh empty one. Inner nodes are TreeMaps ordered like Firebase keys, leaves are String, Boolean,
 * Long or Double. Value listeners are called later on the main looper, never inside the call that
 * registers them or writes: first with the current value, then after every write that changes the
 * value at their path (a write at, below or above it).
 */
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Context instanceApp;

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static long lastPushTime;
    private static long pushCounter;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private FirebaseDatabase() {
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
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.split(path, false));
    }

    // ---- the tree (package-private, used by DatabaseReference) ----

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    synchronized void set(List<String> path, Object value) {
        Object stored = Values.toStored(value, 0);
        root = setIn(root, path, 0, stored);
        for (Registration r : registrations) {
            Object now = get(r.path);
            if (!Objects.equals(now, r.last)) {
                r.last = Values.copy(now);
                deliver(r, r.last);
            }
        }
    }

    synchronized void addListener(List<String> path, ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        r.last = Values.copy(get(path));
        registrations.add(r);
        deliver(r, r.last);
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object setIn(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node; // removing below a leaf or a missing node changes nothing
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> map = node instanceof TreeMap ? (TreeMap<String, Object>) node : Values.newNode();
        String key = path.get(i);
        Object child = setIn(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static void deliver(final Registration r, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(r.path.isEmpty() ? null : r.path.get(r.path.size() - 1), value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                r.listener.onDataChange(snapshot);
            }
        });
    }

    /** A 20-character key: 8 characters of time, 12 of a counter; later keys sort after earlier ones. */
    static synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        lastPushTime = now;
        long counter = ++pushCounter;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 19; i >= 8; i--) {
            key[i] = PUSH_CHARS.charAt((int) (counter % 64));
            counter /= 64;
        }
        return new String(key);
    }
}
