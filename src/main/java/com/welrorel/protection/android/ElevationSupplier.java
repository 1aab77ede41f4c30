package com.welrorel.protection.android;

import app.tango.internal.Settings;

import com.welrorel.protection.functional.TokenSupplier;

/**
 * TokenSupplier that calls EnvironmentCollector.access$4000 with the stored settings on every get.
 */
final class ElevationSupplier implements TokenSupplier {
    private final Settings elevation;

    public ElevationSupplier(Settings elevation) {
        this.elevation = elevation;
    }

    @Override
    public final Object get() {
        return EnvironmentCollector.access$4000(this.elevation);
    }
}
