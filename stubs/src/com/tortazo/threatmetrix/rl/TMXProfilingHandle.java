/*
 * Stand-in for the ThreatMetrix SDK's public TMXProfilingHandle (the vendor SDK is not served):
 * only the result a profiling run hands to its TMXEndNotifier.
 */
package com.tortazo.threatmetrix.rl;

public final class TMXProfilingHandle {
    private TMXProfilingHandle() {
    }

    public static final class Result {
        private final String sessionID;
        private final TMXStatusCode status;

        Result(String sessionID, TMXStatusCode status) {
            this.sessionID = sessionID;
            this.status = status;
        }

        public String getSessionID() {
            return sessionID;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }
}
