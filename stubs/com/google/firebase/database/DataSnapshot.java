/*
 * Stand-in (stubs/): not the real Firebase SDK. An immutable copy of the in-memory database at one
 * path, as it was when the change happened.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value; // stored form: null, a leaf, or a node (never changed after creation)

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last part of the path (null at the root). */
    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The child at a relative path (it may contain '/'); a snapshot that does not exist if there is none. */
    public DataSnapshot child(String path) {
        List<String> parts = DatabaseReference.split(path, true);
        Object node = value;
        for (String part : parts) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return new DataSnapshot(parts.isEmpty() ? key : parts.get(parts.size() - 1), node);
    }

    /** The direct children in key order (none for a leaf or a missing node). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /**
     * The value as the given type: String/Long/Double/Boolean etc. for a leaf; for a model class, a
     * new instance (constructor without arguments) whose fields are set by name from the children;
     * Map/Object give plain maps. Null if the node does not exist.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) Values.fromStored(value, valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + value + " }";
    }
}
