/*
 * Holds an Engine and a Context so each get() passes them, in that order in a two-element array,
 * to DefaultErrorHandlers.dispatch with two fixed ints and the current time truncated to int,
 * casting the result to Boolean.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationContextBooleanSupplier implements TokenSupplier {
    private final Engine elevation;
    private final Context context;

    public ElevationContextBooleanSupplier(Engine savedEvent, Context broadcastReceiver) {
        elevation = savedEvent;
        context = broadcastReceiver;
    }

    @Override
    public final Object get() {
        return (Boolean) DefaultErrorHandlers.dispatch(new Object[]{elevation, context}, -1884873384,
                1884873387, (int) System.currentTimeMillis());
    }
}
