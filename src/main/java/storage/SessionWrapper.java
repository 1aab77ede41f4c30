/*
 * Keeps the session passed at construction in a private final field.
 */
package storage;

/**
 * Wraps the session the container holds.
 */
public final class SessionWrapper {
    private final Session session;

    public SessionWrapper(Session session) {
        this.session = session;
    }
}
