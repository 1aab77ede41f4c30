/*
 * Stateless supplier whose get calls NetworkInterfaces.dispatch with an empty argument array and
 * returns the result cast to Collection, repeating the call on every get.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.TokenSupplier;

import java.util.Collection;

final class CollectionSupplier implements TokenSupplier {
    public static final CollectionSupplier INSTANCE = new CollectionSupplier();

    public CollectionSupplier() {
    }

    @Override
    public final Object get() {
        return (Collection) NetworkInterfaces.dispatch(new Object[0], -489622163, 489622163, (int) System.currentTimeMillis());
    }
}
