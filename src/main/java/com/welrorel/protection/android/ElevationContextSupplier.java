package com.welrorel.protection.android;

import android.content.Context;

import app.tango.runtime.Engine;

import com.welrorel.protection.functional.ValueSupplier;

final class ElevationContextSupplier implements ValueSupplier {
    private final Engine elevation;
    private final Context context;

    public ElevationContextSupplier(Engine savedEvent, Context context) {
        elevation = savedEvent;
        this.context = context;
    }

    @Override
    public final Object get() {
        return DefaultErrorHandlers.resolveForContext(elevation, context);
    }
}
