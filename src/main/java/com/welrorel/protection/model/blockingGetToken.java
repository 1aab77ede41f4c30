/*
 * Holds ten values fixed at construction. The field names do not describe their content, so the
 * constructor order is the only mapping. lambdacreateDefaultErrorHandlerMap6 fills them with the
 * package name, model, OS release, version-name entry, build properties, SDK level and version
 * code. BuildConfig, ErrorHandler and Protection then hold the first, second and third check
 * results.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

import java.util.Map;

/** The device information a solved challenge carries. */
public final class blockingGetToken {
    public final String blockingGetToken;
    public final Maybe<?> handleToken;
    public final String internalFailureToken;
    public final Maybe<?> addErrorHandler;
    public final Map<?, ?> createDefaultErrorHandlerMap;
    public final Integer protection;
    public final Integer getToken;
    public final boolean BuildConfig;
    public final boolean ErrorHandler;
    public final boolean Protection;

    public blockingGetToken(String blockingGetToken, Maybe<?> handleToken, String internalFailureToken, Maybe<?> addErrorHandler,
            Map<?, ?> createDefaultErrorHandlerMap, Integer protection, Integer getToken, boolean BuildConfig,
            boolean ErrorHandler, boolean Protection) {
        this.blockingGetToken = blockingGetToken;
        this.handleToken = handleToken;
        this.internalFailureToken = internalFailureToken;
        this.addErrorHandler = addErrorHandler;
        this.createDefaultErrorHandlerMap = createDefaultErrorHandlerMap;
        this.protection = protection;
        this.getToken = getToken;
        this.BuildConfig = BuildConfig;
        this.ErrorHandler = ErrorHandler;
        this.Protection = Protection;
    }
}
