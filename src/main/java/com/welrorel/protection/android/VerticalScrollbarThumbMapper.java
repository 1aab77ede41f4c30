/*
 * Stateless Transformer that turns a PackageInfo into the result of
 * CollectorFunctions.access$5600; holding no fields, it is shared through INSTANCE.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class VerticalScrollbarThumbMapper implements Transformer<PackageInfo, Object> {

    public static final VerticalScrollbarThumbMapper INSTANCE = new VerticalScrollbarThumbMapper();

    public VerticalScrollbarThumbMapper() {
    }

    @Override
    public Object transform(PackageInfo from) {
        return CollectorFunctions.access$5600(from);
    }
}
