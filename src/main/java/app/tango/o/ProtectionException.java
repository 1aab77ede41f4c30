package app.tango.o;

/**
 * An unchecked exception, so callers don't need to declare or catch it.
 */
public class ProtectionException extends RuntimeException {

    /**
     * Constructs a new ProtectionException
     */
    public ProtectionException() {
        super();
    }

    /**
     * Constructs a new ProtectionException with the specified detail message.
     *
     * @param message the detail message
     */
    public ProtectionException(String message) {
        super(message);
    }
}
