package storage;

/**
 * The key-value preferences the container shares; the stores in this part are built over it.
 */
public interface PreferenceStore {
}
