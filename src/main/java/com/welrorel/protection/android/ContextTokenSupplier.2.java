package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.TokenSupplier;

/**
 * TokenSupplier that defers to TokenService for the stored context each time provide is called.
 */
final class ContextTokenSupplier implements TokenSupplier {
    private final Context context;

    public ContextTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return TokenService.access$3500(this.context);
    }
}
