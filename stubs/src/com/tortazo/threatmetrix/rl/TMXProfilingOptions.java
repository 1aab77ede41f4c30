/*
 * Stand-in for the ThreatMetrix SDK's public TMXProfilingOptions (the vendor SDK is not served).
 */
package com.tortazo.threatmetrix.rl;

import java.util.List;

public final class TMXProfilingOptions {
    String sessionID;
    List<String> customAttributes;

    public TMXProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public TMXProfilingOptions setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }
}
