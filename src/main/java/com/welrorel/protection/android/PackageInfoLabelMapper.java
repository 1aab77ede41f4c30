package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Function;

/**
 * Shared stateless mapper from a PackageInfo to EnvironmentCollector.access$5100.
 */
final class PackageInfoLabelMapper implements Function {
    public static final PackageInfoLabelMapper INSTANCE = new PackageInfoLabelMapper();

    public PackageInfoLabelMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return EnvironmentCollector.access$5100((PackageInfo) obj);
    }
}
