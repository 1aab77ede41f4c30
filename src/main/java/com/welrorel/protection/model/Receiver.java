/*
 * Holds three strings and an int exactly as passed. lambdacreateDefaultErrorHandlerMap6 passes
 * only an empty array of these.
 */
package com.welrorel.protection.model;

/** One installed component the checks report: three names and a number. */
public final class Receiver {
    public final String protection;
    public final String ErrorHandler;
    public final String BuildConfig;
    public final int getToken;

    public Receiver(String protection, String ErrorHandler, String BuildConfig, int getToken) {
        this.protection = protection;
        this.ErrorHandler = ErrorHandler;
        this.BuildConfig = BuildConfig;
        this.getToken = getToken;
    }
}
