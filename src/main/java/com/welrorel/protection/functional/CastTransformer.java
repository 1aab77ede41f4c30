/*
 * Transformer that keeps a ThrowingFunction and a Class and passes both, with each input, to
 * HandlerFactory.access$3500.
 */
package com.welrorel.protection.functional;

final class CastTransformer implements Transformer {
    private final ThrowingFunction mSource;
    private final Class mType;

    public CastTransformer(ThrowingFunction source, Class type) {
        mSource = source;
        mType   = type;
    }

    @Override
    public Object transform(Object from) {
        return HandlerFactory.access$3500(mSource, mType, from);
    }
}
