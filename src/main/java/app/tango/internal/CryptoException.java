/*
 * An unchecked exception that carries a message only, with no cause.
 */
package app.tango.internal;

/** Input the MAC cannot take, such as too little room for its output. */
public final class CryptoException extends RuntimeException {
    public CryptoException(String message) {
        super(message);
    }
}
