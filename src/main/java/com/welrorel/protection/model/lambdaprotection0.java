/*
 * Groups the five parts of a token request, all fixed at construction: an optional earlier token,
 * the required Protection data, and optional settings. The last two are optional reports whose
 * content type the wildcard leaves open.
 */
package com.welrorel.protection.model;

import com.welrorel.protection.functional.Maybe;

/** A token request: the token held so far, the protection data, the settings and the signal reports. */
public final class lambdaprotection0 {
    public final Maybe<access000> token;
    public final Protection protection;
    public final Maybe<createDefaultErrorHandlerMap> settings;
    public final Maybe<?> report;
    public final Maybe<?> summary;

    public lambdaprotection0(Maybe<access000> token, Protection protection, Maybe<createDefaultErrorHandlerMap> settings,
            Maybe<?> report, Maybe<?> summary) {
        this.token = token;
        this.protection = protection;
        this.settings = settings;
        this.report = report;
        this.summary = summary;
    }
}
