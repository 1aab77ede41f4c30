/*
 * Holds an optional name, an iterable of strings and an Integer count as passed. The solver
 * supplies the version name, an empty list and the account count.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** A named list the device information carries: its name, its entries and a count. */
public final class isSubclassErrorHandlingOn {
    public final Maybe<String> ErrorHandler;
    public final Iterable<String> protection;
    public final Integer Protection;

    public isSubclassErrorHandlingOn(Maybe<String> ErrorHandler, Iterable<String> protection, Integer Protection) {
        this.ErrorHandler = ErrorHandler;
        this.protection = protection;
        this.Protection = Protection;
    }
}
