package com.welrorel.protection.android;

import android.content.pm.ApplicationInfo;

final class AppInfoConverter implements com.welrorel.protection.functional.Function {
    public static final AppInfoConverter INSTANCE = new AppInfoConverter();

    public AppInfoConverter() {
    }

    @Override
    public final Object apply(Object o) {
        return ApplicationInfoCollector.access$4600((ApplicationInfo) o);
    }
}
