/*
 * Supplier that keeps the Settings value and Context given at construction and, on every get,
 * passes both to EnvironmentCollector.access$4300, returning its result unchanged.
 */
package com.welrorel.protection.android;

import android.content.Context;

import app.tango.internal.Settings;

import com.welrorel.protection.functional.TokenSupplier;

final class ElevationContextSupplier implements TokenSupplier {
    private final Settings elevation;
    private final Context context;

    public ElevationContextSupplier(Settings elevation, Context context) {
        this.elevation = elevation;
        this.context = context;
    }

    @Override
    public final Object get() {
        return EnvironmentCollector.access$4300(this.elevation, this.context);
    }
}
