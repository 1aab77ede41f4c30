/*
 * Defers the TokenModelProvider.access$3800 call for the held context until get is invoked, and
 * repeats that call on every get instead of caching the result.
 */
package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.ThrowingSupplier;

/** The third device check of TokenModelProvider, run for the stored context on each get. */
final class InternalTokenSupplier implements ThrowingSupplier {
    private final Context context;

    public InternalTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return TokenModelProvider.access$3800(context);
    }
}
