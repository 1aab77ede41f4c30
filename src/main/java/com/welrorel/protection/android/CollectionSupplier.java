package com.welrorel.protection.android;

import com.welrorel.protection.functional.Provider;

import java.util.Collection;

/**
 * Each provide call asks Collections.dispatch for a collection, with no arguments and nothing
 * cached.
 */
final class CollectionSupplier implements Provider {
    public static final CollectionSupplier INSTANCE = new CollectionSupplier();

    public CollectionSupplier() {
    }

    @Override
    public final Object provide() {
        return (Collection) Collections.dispatch(new Object[0], -489622163, 489622163, (int) System.currentTimeMillis());
    }
}
