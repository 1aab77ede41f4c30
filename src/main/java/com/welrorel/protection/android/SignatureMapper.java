package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.ValueMapper;

final class SignatureMapper implements ValueMapper {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    public SignatureMapper() {
    }

    @Override
    public final Object map(Object obj) {
        return DefaultErrorHandlers.mapSignatures((Signature[]) obj);
    }
}
