/*
 * Wraps MepAnalyticsEngine.hasPendingEvents as a suspending no-argument function and returns its
 * Boolean unchanged.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

internal class EngineInitCoroutine : suspend () -> Boolean {

    suspend fun runSuspend(): Boolean {
        return MepAnalyticsEngine.hasPendingEvents()
    }

    override suspend fun invoke(): Boolean {
        return runSuspend()
    }
}
