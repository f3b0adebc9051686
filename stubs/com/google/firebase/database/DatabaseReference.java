/*
 * Stand-in (stubs/): not the real Firebase SDK. A path into the in-memory database of
 * FirebaseDatabase. setValue writes at once and returns a Task that has already succeeded (its
 * listeners still run later, on the main thread); value listeners are called later on the main
 * looper.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /** A reference to a child path; the path may contain '/' (e.g. "a/b/c"). */
    public DatabaseReference child(String pathString) {
        List<String> parts = split(pathString, true);
        if (parts.isEmpty()) {
            throw new IllegalArgumentException("Invalid child path: \"" + pathString + "\"");
        }
        List<String> full = new ArrayList<>(path);
        full.addAll(parts);
        return new DatabaseReference(database, full);
    }

    /** A reference to a new child whose key sorts after every key push() made before. */
    public DatabaseReference push() {
        List<String> full = new ArrayList<>(path);
        full.add(FirebaseDatabase.nextPushKey());
        return new DatabaseReference(database, full);
    }

    /**
     * Stores a copy of the value here (null removes the node). Strings and booleans as they are,
     * whole numbers as Long, other numbers as Double, maps as nodes, other objects by their
     * non-static non-transient fields (null fields left out).
     */
    public Task<Void> setValue(Object value) {
        database.set(path, value);
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    /** Calls the listener later with the current value, then after every change of it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener");
        }
        database.addListener(path, listener);
        return listener;
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }

    static List<String> split(String pathString, boolean required) {
        if (pathString == null) {
            if (required) {
                throw new NullPointerException("Can't pass null for a path");
            }
            return new ArrayList<>();
        }
        List<String> parts = new ArrayList<>();
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
