package com.welrorel.protection.android;

import android.content.pm.ApplicationInfo;

import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.TokenSupplier;

/**
 * TokenSupplier that applies the stored mapper to the stored ApplicationInfo through
 * EnvironmentCollector and returns a Result; each get call repeats the work.
 */
final class ApplicationFunctionSupplier implements TokenSupplier {
    private final ApplicationInfo applicationInfo;
    private final Transformer mapper;

    public ApplicationFunctionSupplier(ApplicationInfo applicationInfo, Transformer mapper) {
        this.applicationInfo = applicationInfo;
        this.mapper = mapper;
    }

    @Override
    public final Object get() {
        return (Result) EnvironmentCollector.dispatch(new Object[]{this.applicationInfo, this.mapper}, 82277790, -82277783, (int) System.currentTimeMillis());
    }
}
