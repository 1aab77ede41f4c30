/*
 * Pairs the two objects built by one transform call. The field named ErrorHandler holds the
 * blockingGetToken, and BuildConfig holds the ErrorHandler.
 */
package com.welrorel.protection.model;

/** A solved challenge: the device information and the check results. */
public final class removeErrorHandler {
    public final blockingGetToken ErrorHandler;
    public final ErrorHandler BuildConfig;

    public removeErrorHandler(blockingGetToken ErrorHandler, ErrorHandler BuildConfig) {
        this.ErrorHandler = ErrorHandler;
        this.BuildConfig = BuildConfig;
    }
}
