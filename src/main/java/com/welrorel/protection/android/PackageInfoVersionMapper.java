/*
 * Transformer that casts each input to PackageInfo and returns EnvironmentCollector.access$5500
 * applied to it; INSTANCE can be shared because nothing is stored.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class PackageInfoVersionMapper implements Transformer {
    public static final PackageInfoVersionMapper INSTANCE = new PackageInfoVersionMapper();

    public PackageInfoVersionMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return EnvironmentCollector.access$5500((PackageInfo) obj);
    }
}
