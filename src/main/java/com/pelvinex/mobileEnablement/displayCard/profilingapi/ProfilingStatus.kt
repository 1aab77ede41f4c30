/*
 * Mutable status code plus optional message, exposed as plain JVM fields.
 */
package com.pelvinex.mobileEnablement.displayCard.profilingapi

data class ProfilingStatus(
    @JvmField var profilingStatusCode: ProfilingStatusCode,
    @JvmField var message: String? = null
)
