/*
 * The base class for text-carrying values. The string is fixed at construction, and toString is
 * final and returns that string, so no subclass can change its printed form.
 */
package com.welrorel.protection.model;

/**
 * A value in the encoded text form it is sent in (challenge, payload, token request).
 */
public abstract class access100 {
    public final String protection;

    protected access100(String protection) {
        this.protection = protection;
    }

    @Override
    public final String toString() {
        return protection;
    }
}
