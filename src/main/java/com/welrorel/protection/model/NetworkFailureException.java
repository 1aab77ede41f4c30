/*
 * Carries a cause and a code; its only constructor leaves subcode empty.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** The token request could not reach the protection service or got no usable answer from it. */
public final class NetworkFailureException extends ProtectionException {
    public NetworkFailureException(Throwable cause, long code) {
        super(cause, code, Maybe.<Long>empty());
    }
}
