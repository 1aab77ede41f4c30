/*
 * Wraps one fixed report string that only same-package code can create; toString returns it
 * unchanged.
 */
package app.tango.security;


/** The latest activity sample as it is sent with a token request. */
public final class SignalReport {
    private final String text;

    SignalReport(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
