/*
 * Stand-in (stubs/), not the Firebase SDK: the value at one path of FirebaseDatabase when it was
 * delivered.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        DataSnapshot child = this;
        for (String part : FirebaseDatabase.parts(path)) {
            child = new DataSnapshot(part, child.value instanceof Map ? ((Map<?, ?>) child.value).get(part) : null);
        }
        return child;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object key : ((Map<?, ?>) value).keySet()) {
                children.add(child((String) key));
            }
        }
        return children;
    }

    /** A leaf as it is stored; a node as a new object of the type whose fields are set by name. */
    public <T> T getValue(Class<T> type) {
        // A leaf is only cast, so a stored Long read as int or Integer throws ClassCastException,
        // where the SDK converts numbers.
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : FirebaseDatabase.fields(type)) {
                DataSnapshot child = child(field.getName());
                if (child.exists()) {
                    field.set(object, child.getValue(field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName() + " from " + value, e);
        }
    }
}
