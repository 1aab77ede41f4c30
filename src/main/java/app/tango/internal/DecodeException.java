/*
 * An unchecked exception that always keeps the underlying failure as its cause.
 */
package app.tango.internal;

/** Bytes ByteStringDecoder could not turn into a string. */
public final class DecodeException extends RuntimeException {
    public DecodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
