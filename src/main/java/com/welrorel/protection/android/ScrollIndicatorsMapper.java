/*
 * Stateless Transformer that maps a PackageInfo to whatever CollectorFunctions.access$5200
 * returns; with no fields, the shared INSTANCE serves every caller.
 */
package com.welrorel.protection.android;

import android.content.pm.PackageInfo;

import com.welrorel.protection.functional.Transformer;

final class ScrollIndicatorsMapper implements Transformer<PackageInfo, Object> {

    public static final ScrollIndicatorsMapper INSTANCE = new ScrollIndicatorsMapper();

    public ScrollIndicatorsMapper() {
    }

    @Override
    public Object transform(PackageInfo from) {
        return CollectorFunctions.access$5200(from);
    }
}
