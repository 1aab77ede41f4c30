/*
 * An unchecked exception for JSON parse and write failures. The three constructors allow a
 * message, a cause, or both.
 */
package app.tango.internal;

/** A JSON text that cannot be read or written as asked. */
public class JsonException extends RuntimeException {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(String message) {
        super(message);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
