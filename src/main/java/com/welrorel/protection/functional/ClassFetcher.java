package com.welrorel.protection.functional;

/**
 * The producer is not called at construction; only evaluate() hands it on.
 */
final class ClassFetcher implements Thunk {

    private final Class mType;
    private final Producer mFetcher;

    public ClassFetcher(Producer fetcher, Class type) {
        mFetcher = fetcher;
        mType    = type;
    }

    @Override
    public Object evaluate() {
        return ClassFunctions.access$3400(mFetcher, mType);
    }
}
