/*
 * Holds an Engine so each get() passes it, in a one-element array, to
 * DefaultErrorHandlers.dispatch with two fixed ints and the current time truncated to int, then
 * casts the result to Boolean.
 */
package com.welrorel.protection.android;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationBooleanSupplier implements TokenSupplier {
    private final Engine elevation;

    public ElevationBooleanSupplier(Engine savedEvent) {
        elevation = savedEvent;
    }

    @Override
    public final Object get() {
        return (Boolean) DefaultErrorHandlers.dispatch(new Object[]{elevation}, 1515941583,
                -1515941583, (int) System.currentTimeMillis());
    }
}
