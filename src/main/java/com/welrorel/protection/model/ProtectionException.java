/*
 * The base of the failure exceptions shown here. It keeps the cause, a numeric code and an
 * optional subcode, all fixed at construction.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/**
 * A failed token request: when it happened (the SDK clock) and, if the server named one, how long
 * to wait before the next try.
 */
public class ProtectionException extends Exception {
    public final long code;
    public final Maybe<Long> subcode;

    public ProtectionException(Throwable cause, long code, Maybe<Long> subcode) {
        super(cause);
        this.code = code;
        this.subcode = subcode;
    }
}
