/*
 * Holds one shared Receiver that passes each message to MessageSink.dispatch, with the current
 * time in milliseconds cast to int as the last argument.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;

/** Where PropertyFileReader reports a property file it could not read: the SDK's log. */
final class ErrorReporting {
    static final Receiver<String> receiver = message ->
            app.tango.util.MessageSink.dispatch(new Object[]{message}, -369015413, 369015413, (int) System.currentTimeMillis());

    private ErrorReporting() {
    }
}
