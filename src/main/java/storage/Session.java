/*
 * The private constructor makes create() the only way to get one, and each call returns a new
 * instance.
 */
package storage;

/**
 * One session; {@link #create()} starts a new one.
 */
public final class Session {
    private Session() {
    }

    public static Session create() {
        return new Session();
    }
}
