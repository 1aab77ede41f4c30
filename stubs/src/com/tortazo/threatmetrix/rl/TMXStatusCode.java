/*
 * Stand-in for the ThreatMetrix SDK's public TMXStatusCode (the vendor SDK is not served): the
 * outcomes the stand-in TMXProfiling reports, and the ones the app tests for.
 */
package com.tortazo.threatmetrix.rl;

public enum TMXStatusCode {
    TMX_OK("Okay"),
    TMX_NotYet("Profiling was not configured"),
    TMX_Connection_Error("Connection error"),
    TMX_HostNotFound_Error("Host not found"),
    TMX_NetworkTimeout_Error("Network timeout"),
    TMX_HostVerification_Error("Host verification failed"),
    TMX_ProfileTimeout_Error("Profile timeout"),
    TMX_Internal_Error("Internal error");

    private final String desc;

    TMXStatusCode(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
