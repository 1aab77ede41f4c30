package com.welrorel.protection.model;

/** A parsed challenge: the text the payload is built for. */
public final class BuildConfig {
    public final lambdaprotection1 ErrorHandler;

    public BuildConfig(lambdaprotection1 ErrorHandler) {
        this.ErrorHandler = ErrorHandler;
    }
}
