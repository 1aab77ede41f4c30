package com.welrorel.protection.model;

/** Two lists of a signal, encoded one after the other. */
public final class isSubclassErrorHandlingOn<A, B> {
    public final Iterable<A> ErrorHandler;
    public final Iterable<B> protection;

    public isSubclassErrorHandlingOn(Iterable<A> ErrorHandler, Iterable<B> protection) {
        this.ErrorHandler = ErrorHandler;
        this.protection = protection;
    }
}
