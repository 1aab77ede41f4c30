/*
 * Logs a warning under the tag Protection. dispatch reads only args[0], ignores its other
 * parameters and always returns null.
 */
package app.tango.internal;

import android.util.Log;

/** Reports a failure of the SDK's native library calls to the platform log. */
public final class LibraryCalls {
    private LibraryCalls() {
    }

    /** args[0]: the message. */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        Log.w("Protection", (String) args[0]);
        return null;
    }
}
