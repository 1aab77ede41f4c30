/*
 * Wraps a value with a start time and a validity span, both in ms, and the BuildConfig dispatcher
 * reads or rebuilds it. Replacing the value keeps the original times.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Result;

/** A value with the time it was obtained (ErrorHandler) and how long it stays valid (protection), in ms. */
public final class setSubclassErrorHandlingOn<T> {
    private final T value;
    public final long ErrorHandler;
    public final long protection;

    public setSubclassErrorHandlingOn(T value, long ErrorHandler, long protection) {
        this.value = value;
        this.ErrorHandler = ErrorHandler;
        this.protection = protection;
    }

    /** A failed token request, valid for no time at all. */
    public static setSubclassErrorHandlingOn<Result<access000, ProtectionException>> failed(ProtectionException error) {
        // error.code becomes the start time and the span is 0, so the validity check (time < start
        // + 0) is false for any time at or after error.code.
        return new setSubclassErrorHandlingOn<>(Result.ofError(error), error.code, 0L);
    }

    /**
     * Key sum 4: the value of args[0]; 1: args[0] with its value replaced by args[1]; 5: whether
     * args[0] is still valid at time args[1]; otherwise: the ms left at time args[1].
     */
    public static Object BuildConfig(Object[] args, int selector, int offset, int noise) {
        // The cast happens before the switch, so every case needs a setSubclassErrorHandlingOn in
        // args[0]. For example, start 1000 and span 500 at time 1200 give valid true and 300 ms
        // left; at 1500 there are 0 ms left and it is no longer valid.
        setSubclassErrorHandlingOn timed = (setSubclassErrorHandlingOn) args[0];
        switch (selector + offset) {
            case 4:
                return timed.value;
            case 1:
                return new setSubclassErrorHandlingOn<>(args[1], timed.ErrorHandler, timed.protection);
            case 5:
                return ((Long) args[1]) < timed.ErrorHandler + timed.protection;
            default:
                return timed.ErrorHandler + timed.protection - (Long) args[1];
        }
    }
}
