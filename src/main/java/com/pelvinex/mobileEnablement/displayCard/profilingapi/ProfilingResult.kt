/*
 * Result string returned by a profiler, paired with a private status.
 */
package com.pelvinex.mobileEnablement.displayCard.profilingapi

data class ProfilingResult(
    val resultValue: String,
    private val profilingStatus: ProfilingStatus
)
