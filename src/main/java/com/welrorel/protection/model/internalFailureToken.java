/*
 * Bundles the solver's input: the check holders in context, an optional connection, and the parsed
 * challenge. Of the connection, the solver reads only whether it is present.
 */
package com.welrorel.protection.model;

import app.tango.net.HttpConnectionInfo;
import com.welrorel.protection.functional.Maybe;

/** What the challenge solver works from: the device checks, the connection and the challenge. */
public final class internalFailureToken {
    public final CheckResults context;
    public final Maybe<HttpConnectionInfo> connection;
    public final BuildConfig challenge;

    public internalFailureToken(CheckResults context, Maybe<HttpConnectionInfo> connection, BuildConfig challenge) {
        this.context = context;
        this.connection = connection;
        this.challenge = challenge;
    }
}
