/*
 * Checked wrapper for encoding failures that keeps the failure as its cause; only this package can
 * construct it.
 */
package app.tango.protection;

public final class EncodingException extends Exception {
    EncodingException(Exception e) {
        super(e);
    }
}
