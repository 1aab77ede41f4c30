package com.welrorel.protection.model;

/** Two values of a signal, read as a pair. */
public final class lambdacreateDefaultErrorHandlerMap6<A, B> {
    public final A getToken;
    public final B ErrorHandler;

    public lambdacreateDefaultErrorHandlerMap6(A getToken, B ErrorHandler) {
        this.getToken = getToken;
        this.ErrorHandler = ErrorHandler;
    }
}
