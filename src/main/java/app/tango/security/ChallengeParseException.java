/*
 * A checked exception, so callers must handle or declare it.
 */
package app.tango.security;

/** The protection service's challenge could not be read. */
public final class ChallengeParseException extends Exception {
    public ChallengeParseException(String message) {
        super(message);
    }
}
