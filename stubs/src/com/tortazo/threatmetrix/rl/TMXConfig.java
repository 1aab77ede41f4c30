/*
 * Stand-in for the ThreatMetrix SDK's public TMXConfig (the vendor SDK is not served).
 */
package com.tortazo.threatmetrix.rl;

import android.content.Context;

public final class TMXConfig {
    String orgId;
    Context context;
    String fpServer;
    TMXProfilingConnectionsInterface connections;
    long disabledOptions;
    boolean nonfatalLogsDisabled;

    public TMXConfig setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public TMXConfig setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public TMXConfig setFPServer(String fpServer) {
        this.fpServer = fpServer;
        return this;
    }

    public TMXConfig setProfilingConnections(TMXProfilingConnectionsInterface connections) {
        this.connections = connections;
        return this;
    }

    /** The option bits are sent with each profile, so the server knows which signals were left out. */
    public TMXConfig disableOption(long option) {
        disabledOptions |= option;
        return this;
    }

    public TMXConfig disableNonfatalLogs() {
        nonfatalLogsDisabled = true;
        return this;
    }
}
