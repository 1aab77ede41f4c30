package com.welrorel.protection.android;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.ValueProducer;

final class ElevationWrappedProducer implements ValueProducer {
    private final Engine elevation;
    private final ValueProducer token;

    public ElevationWrappedProducer(Engine savedEvent, ValueProducer errorHandler) {
        elevation = savedEvent;
        token = errorHandler;
    }

    @Override
    public final Object produce() {
        return DefaultErrorHandlers.produceWith(elevation, token);
    }
}
