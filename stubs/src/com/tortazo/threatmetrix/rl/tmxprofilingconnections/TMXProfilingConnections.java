/*
 * Stand-in for the ThreatMetrix SDK's public TMXProfilingConnections (the vendor SDK is not
 * served). It hands each request on to the app's copied CertPinningConnection.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

import com.tortazo.threatmetrix.rl.TMXProfilingConnectionsInterface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TMXProfilingConnections implements TMXProfilingConnectionsInterface {
    /** When set, CertPinningConnection accepts another host's chain without pin checks. */
    public static String expectedHost;

    private int timeoutMillis = 10 * 1000;
    private boolean nonfatalLogsDisabled;

    public TMXProfilingConnections setConnectionTimeout(int timeout, TimeUnit unit) {
        timeoutMillis = (int) unit.toMillis(timeout);
        return this;
    }

    public TMXProfilingConnections disableNonfatalLogs() {
        nonfatalLogsDisabled = true;
        return this;
    }

    @Override
    public void httpRequest(HttpMethod method, String url, Map<String, String> headers, byte[] body, TMXCallback callback) {
        if (nonfatalLogsDisabled) {
            TmxLogger.setLoggingDisabled(true);
        }
        CertPinningConnection connection = new CertPinningConnection(null, null, timeoutMillis);
        if (headers != null) {
            connection.addHeaders(headers);
        }
        int code = method == HttpMethod.POST ? connection.postData(url, body) : connection.requestGet(url);
        InputStream in = null;
        try {
            if (code == 200) {
                in = connection.getInputStream();
            }
            callback.onComplete(connection.getResponseStatus(), in);
        } catch (IOException e) {
            connection.getResponseStatus().setHttpResponseCode(-1);
            callback.onComplete(connection.getResponseStatus(), null);
        } finally {
            connection.disconnect();
        }
    }
}
