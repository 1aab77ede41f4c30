/*
 * Holds one string key, set once at construction with no checks.
 */
package com.welrorel.protection.model;

/** The key under which the SDK serializes its cached model. */
public final class lambdahandleToken5 {
    public final String protection;

    public lambdahandleToken5(String protection) {
        this.protection = protection;
    }
}
