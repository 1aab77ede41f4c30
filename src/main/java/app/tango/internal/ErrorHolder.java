/*
 * Holds one public, mutable int named error, with no other behavior.
 */
package app.tango.internal;

public class ErrorHolder {
    public int error;
}
