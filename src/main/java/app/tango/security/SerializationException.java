/*
 * A checked exception that always wraps an underlying cause rather than a message.
 */
package app.tango.security;

/** Stored or received text that does not hold the model expected. */
public final class SerializationException extends Exception {
    public SerializationException(Throwable cause) {
        super(cause);
    }
}
