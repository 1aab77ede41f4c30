/*
 * Captures an Engine and a Context so that each get() passes both, in that order, to
 * DefaultErrorHandlers.resolveForContext and returns whatever it yields.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationContextSupplier implements TokenSupplier {
    private final Engine elevation;
    private final Context context;

    public ElevationContextSupplier(Engine savedEvent, Context context) {
        elevation = savedEvent;
        this.context = context;
    }

    @Override
    public final Object get() {
        return DefaultErrorHandlers.resolveForContext(elevation, context);
    }
}
