/*
 * A subtype of access100; a BuildConfig holds one of these as its challenge text.
 */
package com.welrorel.protection.model;

public final class lambdaprotection1 extends access100 {
    public lambdaprotection1(String protection) {
        super(protection);
    }
}
