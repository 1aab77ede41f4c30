/*
 * A static holder for a shared method map and a class-loading entry point. loadClass always throws
 * IllegalStateException, and the message includes the key's numeric value, the length and the
 * offset.
 */
package app.tango.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's reflective loader: callers cache the methods they look up under their own keys, and
 * load helper classes whose names are hidden in an encrypted table addressed by (key, length,
 * offset). That table is not in the build, so no class is loaded: each load fails, naming the
 * absent payload.
 */
public final class ReflectionCache {
    /**
     * Keys are chosen by callers. It is a plain HashMap with no locking of its own.
     */
    public static final Map<Integer, Object> methods = new HashMap<>();

    private ReflectionCache() {
    }

    public static Object loadClass(char key, int length, int offset) {
        throw new IllegalStateException("protection SDK: hidden class-name payload absent (entry " + (int) key
                + "/" + length + "/" + offset + "), no class loaded");
    }
}
