/*
 * Transformer that casts its input to PackageInfo and returns EnvironmentCollector.access$5100 for
 * it; INSTANCE is shared because it stores nothing.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class PackageInfoLabelMapper implements Transformer {
    public static final PackageInfoLabelMapper INSTANCE = new PackageInfoLabelMapper();

    public PackageInfoLabelMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return EnvironmentCollector.access$5100((PackageInfo) obj);
    }
}
