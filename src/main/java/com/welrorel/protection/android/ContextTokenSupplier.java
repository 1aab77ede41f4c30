package com.welrorel.protection.android;

import android.content.Context;

import com.welrorel.protection.functional.TokenSupplier;

final class ContextTokenSupplier implements TokenSupplier {
    private final Context context;

    public ContextTokenSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return BlockingTokens.tokenForContext(context);
    }
}
