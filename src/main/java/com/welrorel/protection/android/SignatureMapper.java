/*
 * Stateless Transformer, shared through INSTANCE, that casts its input to Signature[] and returns
 * DefaultErrorHandlers.mapSignatures of it; any other input type throws ClassCastException.
 */
package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.Transformer;

final class SignatureMapper implements Transformer {
    public static final SignatureMapper INSTANCE = new SignatureMapper();

    public SignatureMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return DefaultErrorHandlers.mapSignatures((Signature[]) obj);
    }
}
