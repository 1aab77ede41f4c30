/*
 * Adapts ApplicationInfoCollector.access$4600 to the Transformer interface: transform casts its
 * argument to ApplicationInfo, so any other type fails with ClassCastException.
 */
package com.welrorel.protection.android;

import android.content.pm.ApplicationInfo;

final class AppInfoConverter implements com.welrorel.protection.functional.Transformer {
    public static final AppInfoConverter INSTANCE = new AppInfoConverter();

    public AppInfoConverter() {
    }

    @Override
    public final Object transform(Object o) {
        return ApplicationInfoCollector.access$4600((ApplicationInfo) o);
    }
}
