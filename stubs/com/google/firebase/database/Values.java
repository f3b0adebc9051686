/*
 * Stand-in (stubs/): not the real Firebase SDK. How the in-memory database stores values and
 * rebuilds them: numbers as Long / Double, maps and objects (by their fields) as nodes.
 */
package com.google.firebase.database;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    /** Firebase's key order: keys that are 32-bit integers first, numerically, then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asInt(a);
            Integer ib = asInt(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String s) {
        if (s.isEmpty() || s.length() > 11 || s.charAt(0) == '+' || (s.length() > 1 && (s.charAt(0) == '0' || s.startsWith("-0")))) {
            return null;
        }
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static TreeMap<String, Object> newNode() {
        return new TreeMap<>(KEY_ORDER);
    }

    /** The stored form of a value; null for null or for something with nothing in it. */
    static Object toStored(Object v, int depth) {
        if (depth > 64) {
            throw new IllegalArgumentException("Value nests too deeply (a cycle?)");
        }
        if (v == null || v instanceof String || v instanceof Boolean) {
            return v;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Character || v instanceof Enum) {
            return v instanceof Enum ? ((Enum<?>) v).name() : v.toString();
        }
        TreeMap<String, Object> node = newNode();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                put(node, String.valueOf(e.getKey()), toStored(e.getValue(), depth + 1));
            }
        } else if (v instanceof Collection) {
            int i = 0;
            for (Object o : (Collection<?>) v) {
                put(node, String.valueOf(i++), toStored(o, depth + 1));
            }
        } else if (v.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(v); i++) {
                put(node, String.valueOf(i), toStored(Array.get(v, i), depth + 1));
            }
        } else if (isPlatformClass(v.getClass())) {
            return v.toString();
        } else {
            for (Field f : fields(v.getClass())) {
                try {
                    put(node, f.getName(), toStored(f.get(v), depth + 1));
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("Cannot read field " + f, e);
                }
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void put(Map<String, Object> node, String key, Object value) {
        if (value != null) {
            node.put(key, value);
        }
    }

    private static boolean isPlatformClass(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("sun.");
    }

    /** Non-static, non-transient fields of c and its superclasses; a subclass field hides a superclass one. */
    private static List<Field> fields(Class<?> c) {
        Map<String, Field> byName = new LinkedHashMap<>();
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || byName.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                byName.put(f.getName(), f);
            }
        }
        return new ArrayList<>(byName.values());
    }

    /** Deep copy of a stored value (nodes are copied, leaves are immutable). */
    static Object copy(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        TreeMap<String, Object> node = newNode();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
            node.put((String) e.getKey(), copy(e.getValue()));
        }
        return node;
    }

    /** Rebuilds a stored value as the given type; null stays null. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromStored(Object stored, Type type) {
        if (stored == null) {
            return null;
        }
        Class<?> c = rawClass(type);
        if (c == Object.class) {
            return plain(stored);
        }
        if (c == String.class) {
            if (stored instanceof Map) {
                throw mismatch(stored, c);
            }
            return stored.toString();
        }
        if (c == Boolean.class || c == boolean.class) {
            if (stored instanceof Boolean) {
                return stored;
            }
            throw mismatch(stored, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            if (!(stored instanceof Number)) {
                throw mismatch(stored, c);
            }
            Number n = (Number) stored;
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
            if (c == Number.class) return n;
            throw mismatch(stored, c);
        }
        if (c.isEnum()) {
            return Enum.valueOf((Class) c, stored.toString());
        }
        if (!(stored instanceof Map)) {
            throw mismatch(stored, c);
        }
        Map<String, Object> node = (Map<String, Object>) stored;
        if (Map.class.isAssignableFrom(c)) {
            Type valueType = typeArgument(type, 1);
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : node.entrySet()) {
                out.put(e.getKey(), fromStored(e.getValue(), valueType));
            }
            return out;
        }
        if (Collection.class.isAssignableFrom(c)) {
            Type elementType = typeArgument(type, 0);
            List<Object> out = new ArrayList<>();
            for (Object v : node.values()) {
                out.add(fromStored(v, elementType));
            }
            return out;
        }
        try {
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object bean = ctor.newInstance();
            for (Field f : fields(c)) {
                Object value = fromStored(node.get(f.getName()), f.getGenericType());
                if (value != null) {
                    f.set(bean, value);
                }
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(c.getName() + " has no constructor without arguments", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot build " + c.getName() + ": " + e, e);
        }
    }

    private static Object plain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
            out.put((String) e.getKey(), plain(e.getValue()));
        }
        return out;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    private static IllegalArgumentException mismatch(Object stored, Class<?> c) {
        String what = stored instanceof Map ? "a node with children" : stored.getClass().getName();
        return new IllegalArgumentException("Failed to convert a value of type " + what + " to " + c.getName());
    }
}
