/*
 * An immutable wrapper around one Maybe of access000, set at construction.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** A challenge request: the token held so far, if any. */
public final class lambdaprotection3 {
    public final Maybe<access000> protection;

    public lambdaprotection3(Maybe<access000> protection) {
        this.protection = protection;
    }
}
