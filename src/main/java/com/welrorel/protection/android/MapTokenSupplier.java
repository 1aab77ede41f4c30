/*
 * Wraps a Context as a ThrowingSupplier; each get passes it to TokenModelProvider.access$3600,
 * which makes the same dispatch call as isReady.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.ThrowingSupplier;

final class MapTokenSupplier implements ThrowingSupplier {
    private final Context context;

    public MapTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return TokenModelProvider.access$3600(context);
    }
}
