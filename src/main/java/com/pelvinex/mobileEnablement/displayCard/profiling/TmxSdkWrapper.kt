/*
 * Adapts the ThreatMetrix SDK to the profiling config and to coroutines. configure builds
 * connection and SDK settings and passes them to init on the TMXProfiling instance taken at
 * construction. profile starts a run on that instance and suspends until its callback delivers the
 * result.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import com.tortazo.threatmetrix.rl.TMXConfig
import com.tortazo.threatmetrix.rl.TMXProfiling
import com.tortazo.threatmetrix.rl.TMXProfilingHandle
import com.tortazo.threatmetrix.rl.TMXProfilingOptions
import com.tortazo.threatmetrix.rl.tmxprofilingconnections.TMXProfilingConnections
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred

class TmxSdkWrapper {
    private val profiling = TMXProfiling.getInstance()

    fun configure(profilingConfig: ProfilingConfig) {
        // A non-null networkTimeout is converted with toInt and used as the connection timeout in
        // seconds, so 15 gives 15 seconds. When it is null, no timeout is set here.
        val connections = profilingConfig.networkTimeout?.let { timeout ->
            TMXProfilingConnections()
                .setConnectionTimeout(timeout.toInt(), TimeUnit.SECONDS)
                .disableNonfatalLogs()
        } ?: TMXProfilingConnections().disableNonfatalLogs()

        val configuration = TMXConfig()
            .setOrgId(profilingConfig.id)
            .setContext(profilingConfig.context)
            .setFPServer(profilingConfig.serverUrl)
            .setProfilingConnections(connections)
            .disableOption(4L)
            .disableNonfatalLogs()

        profiling.init(configuration) 
    }

    /**
     * The callback completes the deferred, and await then resumes with that result. If the
     * callback never runs, the caller stays suspended until it is cancelled.
     */
    suspend fun profile(sessionId: String): TMXProfilingHandle.Result {
        val deferred = CompletableDeferred<TMXProfilingHandle.Result>()
        val options = TMXProfilingOptions()
            .setCustomAttributes(null)
            .setSessionID(sessionId)
        profiling.profile(options) { result ->
            completeWith(deferred, result)
        } 
        return deferred.await()
    }

    private fun completeWith(
        deferred: CompletableDeferred<TMXProfilingHandle.Result>,
        result: TMXProfilingHandle.Result,
    ) {
        result.sessionID
        result.status.desc
        deferred.complete(result)
    }

    companion object
}
