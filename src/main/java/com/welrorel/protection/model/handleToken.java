/*
 * T is only a compile-time label; the object holds just the text.
 */
package com.welrorel.protection.model;

/** The encoded text of a T. */
public final class handleToken<T> extends access100 {
    public handleToken(String protection) {
        super(protection);
    }
}
