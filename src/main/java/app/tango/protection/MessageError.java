/*
 * Error carrying only a message string, which goes unchanged to BaseError.
 */
package app.tango.protection;

public final class MessageError extends BaseError {
    public MessageError(String errorMessage) {
        super(errorMessage);
    }
}
