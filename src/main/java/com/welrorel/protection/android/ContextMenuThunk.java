package com.welrorel.protection.android;

import app.tango.internal.DeviceCollector;

import com.welrorel.protection.functional.Thunk;

/**
 * Defers the call until evaluate(); this class never evaluates the inner thunk itself.
 */
final class ContextMenuThunk implements Thunk {

    private final Thunk mInner;
    private final DeviceCollector mElement;

    public ContextMenuThunk(DeviceCollector element, Thunk inner) {
        mElement = element;
        mInner = inner;
    }

    @Override
    public Object evaluate() {
        return CollectorFunctions.access$3900(mElement, mInner);
    }
}
