package com.welrorel.protection.functional;

/**
 * Binds a source and target Class; each transform passes both with the input.
 */
final class CastTransformer implements Transformer {
    private final TypedFunction mSource;
    private final Class mType;

    public CastTransformer(TypedFunction source, Class type) {
        mSource = source;
        mType   = type;
    }

    @Override
    public Object transform(Object from) {
        return ClassFunctions.access$3500(mSource, mType, from);
    }
}
