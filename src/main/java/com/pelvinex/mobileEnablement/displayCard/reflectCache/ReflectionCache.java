/*
 * Static holder of three integer-keyed maps and a family of class lookups that take an index, a
 * key and a length. Every lookup method forwards its arguments unchanged to loadClass, which
 * always throws IllegalStateException, so no call here returns a value. The maps are public,
 * mutable and unsynchronized, and nothing in this class fills them.
 */
package com.pelvinex.mobileEnablement.displayCard.reflectCache;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's cache of reflectively resolved classes and methods. Classes are named by an index into
 * the SDK's hidden class table; that table is not part of this build, so resolving any index fails.
 */
public final class ReflectionCache {

    /**
     * These are plain HashMaps shared by all callers, so concurrent writers need outside locking.
     */
    public static final Map<Integer, Object> cache = new HashMap<>();
    public static final Map<Integer, Object> methodCache = new HashMap<>();
    public static final Map<Integer, Object> methods = new HashMap<>();

    /**
     * The private constructor means the class is used only through its static members.
     */
    private ReflectionCache() {
    }

    /**
     * The key and length arguments are ignored; the message names only the index.
     */
    public static Object loadClass(int index, char key, int length) {
        throw new IllegalStateException("Hidden class table is absent: cannot resolve class #" + index
                + " (the SDK's encoded class names are not part of this build)");
    }

    public static Object resolveClass(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object lookupClass(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object findClass(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object resolve(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object lookup(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object decodeClass(int index, char key, int length) {
        return loadClass(index, key, length);
    }

    public static Object load(int index, char key, int length) {
        return loadClass(index, key, length);
    }
}
