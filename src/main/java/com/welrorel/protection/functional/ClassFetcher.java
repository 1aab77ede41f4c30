package com.welrorel.protection.functional;

/**
 * The producer is not called at construction; only get() hands it on.
 */
final class ClassFetcher implements TokenSupplier {

    private final Class mType;
    private final ThrowingSupplier mFetcher;

    public ClassFetcher(ThrowingSupplier fetcher, Class type) {
        mFetcher = fetcher;
        mType    = type;
    }

    @Override
    public Object get() {
        return HandlerFactory.access$3400(mFetcher, mType);
    }
}
