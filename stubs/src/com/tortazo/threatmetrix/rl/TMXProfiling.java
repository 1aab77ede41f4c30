/*
 * Stand-in for the ThreatMetrix SDK's public TMXProfiling (the vendor SDK is not served).
 * A profile sends the org id, the session id, the disabled option bits, the custom attributes and
 * a few device attributes as a form POST to the configured FP server, through the configured
 * TMXProfilingConnectionsInterface (the app's copied tmxprofilingconnections classes), on a
 * background thread; the notifier gets the session id and a status from the outcome.
 */
package com.tortazo.threatmetrix.rl;

import android.os.Build;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TMXProfiling {
    private static final String TAG = "TMXProfiling";
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private volatile TMXConfig config;

    private TMXProfiling() {
    }

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    /**
     * Returns nothing in this stub, while the SDK's profile returns a TMXProfilingHandle that can
     * cancel the run; here a started profile cannot be cancelled.
     */
    public void profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        final TMXConfig current = config;
        final String sessionID = options.sessionID;
        Thread worker = new Thread(() -> notifier.complete(
                new TMXProfilingHandle.Result(sessionID, run(current, options))), "TMXProfiling");
        worker.start();
    }

    private static TMXStatusCode run(TMXConfig current, TMXProfilingOptions options) {
        if (current == null || current.connections == null || current.context == null
                || isEmpty(current.orgId) || isEmpty(current.fpServer)) {
            return TMXStatusCode.TMX_NotYet;
        }
        final TMXStatusCode[] status = {TMXStatusCode.TMX_Internal_Error};
        try {
            current.connections.httpRequest(TMXProfilingConnectionsInterface.HttpMethod.POST, current.fpServer,
                    Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"),
                    body(current, options), (code, in) -> status[0] = statusOf(code.getHttpResponseCode()));
        } catch (RuntimeException | Error e) {
            if (!current.nonfatalLogsDisabled) {
                Log.w(TAG, "profiling request failed", e);
            }
            status[0] = TMXStatusCode.TMX_Internal_Error;
        }
        return status[0];
    }

    private static TMXStatusCode statusOf(int code) {
        if (code == 200) {
            return TMXStatusCode.TMX_OK;
        }
        switch (code) {
            case -3:
                return TMXStatusCode.TMX_HostNotFound_Error;
            case -4:
                return TMXStatusCode.TMX_NetworkTimeout_Error;
            case -5:
            case -6:
                return TMXStatusCode.TMX_HostVerification_Error;
            default:
                return TMXStatusCode.TMX_Connection_Error;
        }
    }

    private static byte[] body(TMXConfig current, TMXProfilingOptions options) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("org_id", current.orgId);
        fields.put("session_id", options.sessionID);
        fields.put("disabled_options", Long.toString(current.disabledOptions));
        fields.put("app", current.context.getPackageName());
        fields.put("model", Build.MODEL);
        fields.put("os", Build.VERSION.RELEASE);
        if (options.customAttributes != null) {
            for (int i = 0; i < options.customAttributes.size(); i++) {
                fields.put("attr" + (i + 1), options.customAttributes.get(i));
            }
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(field.getKey()).append('=').append(encode(field.getValue()));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
