/*
 * The entry set is kept as passed, without a copy. Each Entry holds a class and a Firebase
 * Provider. Providers are stored but never called here, so no instance is built when the registry
 * is created.
 */
package registry;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * All registered entries together; each entry pairs a registered type with the provider of its
 * instance.
 */
public final class ComponentRegistry {
    private final Set<Entry> entries;

    public ComponentRegistry(Set<Entry> entries) {
        this.entries = entries;
    }

    public static final class Entry {
        private final Class<?> type;
        private final Provider<?> provider;

        public Entry(Class<?> type, Provider<?> provider) {
            this.type = type;
            this.provider = provider;
        }
    }
}
