/*
 * Wraps a cause with a code. The two-argument constructor leaves subcode empty, while the
 * three-argument one lets the caller supply it.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** The SDK failed on the device; the app gets a failure token in place of a token. */
public final class InternalFailureException extends ProtectionException {
    public InternalFailureException(Throwable cause, long code) {
        super(cause, code, Maybe.<Long>empty());
    }

    public InternalFailureException(Throwable cause, long code, Maybe<Long> subcode) {
        super(cause, code, subcode);
    }
}
