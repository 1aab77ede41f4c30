/*
 * Keeps the preference store given at construction in a private final field.
 */
package secure;

import storage.PreferenceStore;

/**
 * Protected storage kept in the shared preference store.
 */
public final class SecureStorage {
    private final PreferenceStore preferenceStore;

    public SecureStorage(PreferenceStore preferenceStore) {
        this.preferenceStore = preferenceStore;
    }
}
