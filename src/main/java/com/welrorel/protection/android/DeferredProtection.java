/*
 * Bundles a transformer, a source supplier, success and error receivers, a follow flag and a
 * fallback supplier, and hands all six to Protection.access$3700 only when get() is called.
 * Construction runs none of them, and nothing is cached here, so each get() forwards them again.
 */
package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.functional.Transformer;

final class DeferredProtection implements TokenSupplier {

    private final Transformer mTransformer;
    private final TokenSupplier       mSource;
    private final Receiver    mOnSuccess;
    private final boolean     mFollow;
    private final Receiver    mOnError;
    private final TokenSupplier       mFallback;

    public DeferredProtection(Transformer transformer,
                           TokenSupplier source,
                           Receiver onSuccess,
                           boolean follow,
                           Receiver onError,
                           TokenSupplier fallback) {
        mTransformer = transformer;
        mSource      = source;
        mOnError     = onError;
        mFollow      = follow;
        mOnSuccess   = onSuccess;
        mFallback    = fallback;
    }

    @Override
    public Object get() {
        // The six go out as transformer, source, onSuccess, follow, onError, fallback, which is
        // not the constructor's assignment order.
        return Protection.access$3700(mTransformer, mSource, mOnSuccess, mFollow, mOnError, mFallback);
    }
}
