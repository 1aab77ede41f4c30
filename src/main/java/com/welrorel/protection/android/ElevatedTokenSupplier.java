package com.welrorel.protection.android;

import app.tango.internal.Settings;

import com.welrorel.protection.functional.TokenSupplier;

/**
 * TokenSupplier that passes the settings and the inner token supplier to EnvironmentCollector and
 * returns its String result.
 */
final class ElevatedTokenSupplier implements TokenSupplier {
    private final Settings elevation;
    private final TokenSupplier tokenSupplier;

    public ElevatedTokenSupplier(Settings elevation, TokenSupplier tokenSupplier) {
        this.elevation = elevation;
        this.tokenSupplier = tokenSupplier;
    }

    @Override
    public final Object get() {
        return (String) EnvironmentCollector.dispatch(new Object[]{this.elevation, this.tokenSupplier}, 850596949, -850596945, (int) System.currentTimeMillis());
    }
}
