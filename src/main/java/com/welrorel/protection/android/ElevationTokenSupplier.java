/*
 * Captures an Engine and a Context so that each get() passes both, in that order, to
 * DefaultErrorHandlers.obtainForContext and returns its result unchanged.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationTokenSupplier implements TokenSupplier {
    private final Engine elevation;
    private final Context context;

    public ElevationTokenSupplier(Engine savedEvent, Context broadcastReceiver) {
        elevation = savedEvent;
        context = broadcastReceiver;
    }

    @Override
    public final Object get() {
        return DefaultErrorHandlers.obtainForContext(elevation, context);
    }
}
