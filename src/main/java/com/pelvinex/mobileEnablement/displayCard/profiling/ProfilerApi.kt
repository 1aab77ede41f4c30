/*
 * Contract for a profiling engine. configure takes the settings, and the suspending execute yields
 * one ProfilingResult per run.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingResult

/** A device-profiling SDK as ProfilingRunner drives it: configure once, then run a profile. */
interface ProfilerApi {
    fun configure(profilingConfig: ProfilingConfig)

    suspend fun execute(): ProfilingResult
}
