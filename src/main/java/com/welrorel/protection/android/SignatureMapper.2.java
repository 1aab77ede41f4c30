/*
 * Stateless Transformer from an Android Signature to the result of CollectorFunctions.access$4700;
 * it holds no state, so INSTANCE can be shared.
 */
package com.welrorel.protection.android;

import android.content.pm.Signature;

import com.welrorel.protection.functional.Transformer;

final class SignatureMapper implements Transformer<Signature, Object> {

    public static final SignatureMapper INSTANCE = new SignatureMapper();

    public SignatureMapper() {
    }

    @Override
    public Object transform(Signature from) {
        return CollectorFunctions.access$4700(from);
    }
}
