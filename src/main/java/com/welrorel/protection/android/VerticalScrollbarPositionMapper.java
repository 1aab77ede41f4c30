/*
 * Stateless Transformer that turns a PackageInfo into the result of
 * CollectorFunctions.access$5800; holding no fields, it is shared through INSTANCE.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class VerticalScrollbarPositionMapper implements Transformer<PackageInfo, Object> {

    public static final VerticalScrollbarPositionMapper INSTANCE = new VerticalScrollbarPositionMapper();

    public VerticalScrollbarPositionMapper() {
    }

    @Override
    public Object transform(PackageInfo from) {
        return CollectorFunctions.access$5800(from);
    }
}
