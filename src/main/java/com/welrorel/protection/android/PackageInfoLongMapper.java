/*
 * Transformer that wraps a PackageInfo in a one-element array, sends it through
 * EnvironmentCollector.dispatch and returns the result cast to Long, so a non-Long result throws
 * ClassCastException.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class PackageInfoLongMapper implements Transformer {
    public static final PackageInfoLongMapper INSTANCE = new PackageInfoLongMapper();

    public PackageInfoLongMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return (Long) EnvironmentCollector.dispatch(new Object[]{(PackageInfo) obj}, 1716372026, -1716372018, (int) System.currentTimeMillis());
    }
}
