/*
 * Adapts a captured Context into a ThrowingSupplier: each get() passes that context to
 * TokenModelProvider.access$3500 and returns its result as is.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.ThrowingSupplier;

final class ContextTokenSupplier implements ThrowingSupplier {
    private final Context context;

    public ContextTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return TokenModelProvider.access$3500(context);
    }
}
