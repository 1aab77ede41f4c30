/*
 * Pairs an Engine with another TokenSupplier and, on each get(), passes both to
 * DefaultErrorHandlers.produceWith; this class never calls the inner supplier itself.
 */
package com.welrorel.protection.android;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationWrappedProducer implements TokenSupplier {
    private final Engine elevation;
    private final TokenSupplier token;

    public ElevationWrappedProducer(Engine savedEvent, TokenSupplier errorHandler) {
        elevation = savedEvent;
        token = errorHandler;
    }

    @Override
    public final Object get() {
        return DefaultErrorHandlers.produceWith(elevation, token);
    }
}
