/*
 * Holds a DeviceCollector and a ContentResolver and passes both to CollectorFunctions.access$5300
 * when get() is called, so the work waits until a caller asks.
 */
package com.welrorel.protection.android;

import android.content.ContentResolver;

import app.tango.internal.DeviceCollector;

import com.welrorel.protection.functional.TokenSupplier;

final class ResolverThunk implements TokenSupplier {

    private final ContentResolver mResolver;
    private final DeviceCollector mElement;

    public ResolverThunk(DeviceCollector element, ContentResolver resolver) {
        mElement = element;
        mResolver = resolver;
    }

    @Override
    public Object get() {
        // No result is stored; every call repeats the delegation.
        return CollectorFunctions.access$5300(mElement, mResolver);
    }
}
