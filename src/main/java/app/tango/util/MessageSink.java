/*
 * Logs the first argument at debug level under the tag "Protection" and always returns null.
 */
package app.tango.util;

import android.util.Log;

/** Where the SDK's log messages go: the platform log. */
public final class MessageSink {
    private MessageSink() {
    }

    /** args[0]: the message. */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        // A first argument that is not a String fails this cast with ClassCastException.
        Log.d("Protection", (String) args[0]);
        return null;
    }
}
