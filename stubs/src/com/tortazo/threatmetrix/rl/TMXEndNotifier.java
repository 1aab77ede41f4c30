/*
 * Stand-in for the ThreatMetrix SDK's public TMXEndNotifier (the vendor SDK is not served).
 */
package com.tortazo.threatmetrix.rl;

public interface TMXEndNotifier {
    void complete(TMXProfilingHandle.Result result);
}
