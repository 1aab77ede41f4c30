/*
 * The three outcomes a profiling status can report.
 */
package com.pelvinex.mobileEnablement.displayCard.profilingapi

enum class ProfilingStatusCode {
    Success,
    Timeout,
    Failure
}
