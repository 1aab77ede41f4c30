/*
 * Defers a call to CollectorFunctions.access$4500 until get() runs, keeping the DeviceCollector
 * and Context passed at construction.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.internal.DeviceCollector;

import com.welrorel.protection.functional.ThrowingSupplier;

final class ContextFetcher implements ThrowingSupplier {

    private final DeviceCollector mElement;
    private final Context mContext;

    public ContextFetcher(DeviceCollector element, Context context) {
        mElement = element;
        mContext = context;
    }

    @Override
    public Object get() {
        // Nothing is cached, so each get() repeats the call with the same two objects.
        return CollectorFunctions.access$4500(mElement, mContext);
    }
}
