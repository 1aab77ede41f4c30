/*
 * Holds a single string, set once at construction and exposed as the field protection.
 */
package com.welrorel.protection.model;

/** The SDK settings an app passes in: its mobile key. */
public final class createDefaultErrorHandlerMap {
    public final String protection;

    public createDefaultErrorHandlerMap(String protection) {
        this.protection = protection;
    }
}
