/*
 * Stand-in for the ThreatMetrix SDK's public TMXProfilingConnectionsInterface (the vendor SDK is
 * not served). Only the members this app and its copied tmxprofilingconnections classes use.
 */
package com.tortazo.threatmetrix.rl;

import java.io.InputStream;
import java.util.Map;

public interface TMXProfilingConnectionsInterface {
    enum HttpMethod { GET, POST }

    interface TMXCallback {
        void onComplete(TMXHttpResponseCode responseCode, InputStream body);
    }

    /** An HTTP status, or a negative code for a failure before one was read. */
    final class TMXHttpResponseCode {
        private int httpResponseCode;

        public TMXHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }

        public int getHttpResponseCode() {
            return httpResponseCode;
        }

        public void setHttpResponseCode(int httpResponseCode) {
            this.httpResponseCode = httpResponseCode;
        }
    }

    void httpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, TMXCallback callback);
}
