package core.util;

import java.util.Objects;

public abstract class ObjectUtils {
    /**
     * <p>Little helper method to compare two objects, even if they can both
     * be null. The result is true if:
     *
     * * both objects are null
     * * both arguments point to the same object
     * * an equals comparison using the first object returns true
     *
     * @param a an object to compare
     * @param b an object to compare
     *
     * @return true wherein the two objects are equal
     */
    public static boolean equal(final Object a, final Object b) {
        // True when both are null; otherwise a's equals decides, so argument order matters for
        // asymmetric equals.
        return Objects.equals(a, b);
    }

    /**
     * Hashes objects, combining their hash code into one.
     *
     * @param objects the objects to hash
     * @return A combined hash code
     */
    public static int hashAll(final Object... objects) {
        // The varargs array itself is hashed, so order matters and no arguments hash to 1.
        return Objects.hash(objects);
    }

    /**
     * Throws NullPointerException with no message on null; otherwise returns the same reference.
     */
    public static Object requireNonNull(final Object obj) {
        Objects.requireNonNull(obj);
        return obj;
    }

    public static Object requireNonNullWithMessage(final Object obj, final String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    /**
     * The default is returned as given, even when it is null.
     */
    public static String toStringOrDefault(final Object obj, final String defaultToString) {
        return obj != null? obj.toString() : defaultToString;
    }
}
