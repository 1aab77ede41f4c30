/*
 * Pairs a DeviceCollector with another TokenSupplier and defers both to
 * CollectorFunctions.access$3900 until get() runs.
 */
package com.welrorel.protection.android;

import app.tango.internal.DeviceCollector;

import com.welrorel.protection.functional.TokenSupplier;

final class ContextMenuThunk implements TokenSupplier {

    private final TokenSupplier mInner;
    private final DeviceCollector mElement;

    public ContextMenuThunk(DeviceCollector element, TokenSupplier inner) {
        mElement = element;
        mInner = inner;
    }

    @Override
    public Object get() {
        // The inner supplier goes out uncalled; this class never calls its get().
        return CollectorFunctions.access$3900(mElement, mInner);
    }
}
