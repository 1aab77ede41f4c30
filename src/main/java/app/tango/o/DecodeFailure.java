/*
 * Unchecked exception that carries a message, a cause or both; the cause-only form reuses the
 * cause's message as its own.
 */
package app.tango.o;

public final class DecodeFailure extends RuntimeException {
    public DecodeFailure(String message) {
        super(message);
    }

    public DecodeFailure(String message, Throwable cause) {
        super(message, cause);
    }

    public DecodeFailure(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
