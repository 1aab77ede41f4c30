/*
 * Runs one ThreatMetrix device profiling pass and returns a ProfilingResult. configure forwards
 * settings to the wrapped SDK. execute makes a random alphanumeric session ID, awaits the
 * wrapper's profile call with it, and maps the returned status to Success, Timeout or Failure.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import android.util.Base64
import com.tortazo.threatmetrix.rl.TMXProfilingHandle
import com.tortazo.threatmetrix.rl.TMXStatusCode
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingResult
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingStatus
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingStatusCode
import java.security.SecureRandom

/**
 * ThreatMetrix-based implementation of [ProfilerApi] for device profiling.
 */
class DeviceProfiler : ProfilerApi {
    /**
     * Reassignable, so configure and execute each use whichever wrapper is set at the moment they
     * run.
     */
    @JvmField
    var sdk = TmxSdkWrapper()
    override fun configure(profilingConfig: ProfilingConfig) {
        sdk.configure(profilingConfig)
    }

     /**
      * 128 random bytes give 172 Base64 characters plus line breaks. Sanitizing strips the symbols
      * and usually cuts the ID to 100 characters.
      */
     fun generateSessionId(): String {
        val unstructuredVisitorID = SecureRandom()
        val bytes = ByteArray(128)
        unstructuredVisitorID.nextBytes(bytes)
        val visitorId = Base64.encode(bytes, Base64.DEFAULT)
        return sanitizeSessionId(String(visitorId, Charsets.UTF_8))
    }

    override suspend fun execute(): ProfilingResult {
        val sessionId = generateSessionId()
        val result = sdk.profile(sessionId)
        return mapResult(result)
    }

    fun sanitizeSessionId(sessionId: String): String {
        val sanitized = sessionId.replace(Regex("[^A-Za-z0-9]"), "")
        // Example: "ab+c/=" becomes "abc". Filtered strings of 100 characters or fewer are
        // returned whole.
        val trimmed = if (sanitized.length > 100) sanitized.take(100) else sanitized
        return trimmed
    }

    private fun mapResult(result: TMXProfilingHandle.Result): ProfilingResult {
        // A null SDK session ID is replaced by a new random one, so every result carries an ID,
        // though not always the one that was sent.
        val sessionId = result.sessionID ?: generateSessionId()
        return when (result.status) {
            TMXStatusCode.TMX_OK -> ProfilingResult(
                resultValue = sessionId,
                profilingStatus = ProfilingStatus(
                    profilingStatusCode = ProfilingStatusCode.Success
                )
            )
            // Both timeout codes map to Timeout, and any other status, null included, falls to
            // Failure.
            TMXStatusCode.TMX_ProfileTimeout_Error,
            TMXStatusCode.TMX_NetworkTimeout_Error -> ProfilingResult(
                resultValue = sessionId,
                profilingStatus = ProfilingStatus(
                    profilingStatusCode = ProfilingStatusCode.Timeout,
                    message = result.status?.desc
                )
            )
            else -> ProfilingResult(
                resultValue = sessionId,
                profilingStatus = ProfilingStatus(
                    profilingStatusCode = ProfilingStatusCode.Failure,
                    message = result.status?.desc
                )
            )
        }
    }

    companion object
}
