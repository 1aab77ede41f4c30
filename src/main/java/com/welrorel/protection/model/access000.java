/*
 * An immutable token record holding the token text, an int code and an optional addErrorHandler
 * entry, all set by the constructor.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** A token from the protection service: its text, its lifetime in seconds and an optional extra entry. */
public final class access000 {
    public final String token;
    public final int code;
    public final Maybe<addErrorHandler> getToken;

    public access000(String token, int code, Maybe<addErrorHandler> getToken) {
        this.token = token;
        this.code = code;
        this.getToken = getToken;
    }
}
