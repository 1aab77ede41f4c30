/*
 * A subtype of access100 that holds one fixed string, which toString returns.
 */
package com.welrorel.protection.model;

public final class addErrorHandler extends access100 {
    public addErrorHandler(String protection) {
        super(protection);
    }
}
