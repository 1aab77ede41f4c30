package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.ValueProducer;

final class ElevationContextProducer implements ValueProducer {
    private final Engine elevation;
    private final Context receiver;

    public ElevationContextProducer(Engine savedEvent, Context broadcastReceiver) {
        elevation = savedEvent;
        receiver = broadcastReceiver;
    }

    @Override
    public final Object produce() {
        return DefaultErrorHandlers.produceForContext(elevation, receiver);
    }
}
