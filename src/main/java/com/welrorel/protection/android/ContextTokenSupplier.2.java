package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.Provider;

/**
 * Provider that defers to TokenService for the stored context each time provide is called.
 */
final class ContextTokenSupplier implements Provider {
    private final Context context;

    public ContextTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object provide() {
        return TokenService.access$3500(this.context);
    }
}
