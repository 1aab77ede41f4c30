/*
 * Read-only holder for profiling settings. The values are fixed at construction and exposed
 * through plain getters, with no checks on them.
 */
package com.pelvinex.mobileEnablement.displayCard.environment

/** Device profiling settings of an environment: the profile id, the profiling server and its timeout. */
class SDKProfilerConfig(
    private val profileId: String,
    private val serverUrl: String,
    private val networkTimeOut: Int
) {
    fun getProfileId(): String = profileId
    fun getServerUrl(): String = serverUrl
    fun getNetworkTimeOut(): Int = networkTimeOut
}
