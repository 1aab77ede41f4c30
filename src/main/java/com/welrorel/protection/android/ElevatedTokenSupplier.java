package com.welrorel.protection.android;

import app.tango.internal.Settings;

import com.welrorel.protection.functional.Supplier;

/**
 * Supplier that passes the settings and the inner token supplier to EnvironmentCollector and
 * returns its String result.
 */
final class ElevatedTokenSupplier implements Supplier {
    private final Settings elevation;
    private final Supplier tokenSupplier;

    public ElevatedTokenSupplier(Settings elevation, Supplier tokenSupplier) {
        this.elevation = elevation;
        this.tokenSupplier = tokenSupplier;
    }

    @Override
    public final Object get() {
        return (String) EnvironmentCollector.dispatch(new Object[]{this.elevation, this.tokenSupplier}, 850596949, -850596945, (int) System.currentTimeMillis());
    }
}
