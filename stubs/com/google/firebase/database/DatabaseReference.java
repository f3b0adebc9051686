/*
 * Stand-in (stubs/), not the Firebase SDK: a path into FirebaseDatabase's tree.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The path may hold '/'. */
    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        child.addAll(FirebaseDatabase.parts(pathString));
        return new DatabaseReference(database, child);
    }

    public DatabaseReference push() {
        return child(FirebaseDatabase.pushKey());
    }

    /** Stores a copy of the value now (null removes the node); the task's listeners run later. */
    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    /** Called once, later, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.once(path, listener);
    }

    /** No call reaches the listener once it is removed from this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }
}
