/*
 * Captures an Engine and a Context so that each later get() hands both, in that order, to
 * DefaultErrorHandlers.produceForContext and returns its result unchanged.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationContextProducer implements TokenSupplier {
    private final Engine elevation;
    private final Context receiver;

    public ElevationContextProducer(Engine savedEvent, Context broadcastReceiver) {
        elevation = savedEvent;
        receiver = broadcastReceiver;
    }

    @Override
    public final Object get() {
        return DefaultErrorHandlers.produceForContext(elevation, receiver);
    }
}
