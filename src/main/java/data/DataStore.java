/*
 * Keeps the preference store passed at construction in a private final field.
 */
package data;

import storage.PreferenceStore;

/**
 * Data kept in the shared preference store.
 */
public final class DataStore {
    private final PreferenceStore preferenceStore;

    public DataStore(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
