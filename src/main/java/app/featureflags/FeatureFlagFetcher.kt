/*
 * Fetches feature flags for one MPID and resource version, sending the provider's Welrorel headers
 * and both values as a two-entry map.
 */
package app.featureflags

import app.auth4.RequestHeaderProvider
import featureflags.FeatureFlagService

class FeatureFlagFetcher(
    private val apiService: FeatureFlagService,
    private val headersProvider: RequestHeaderProvider
) {

    suspend fun fetchFlags(
        mpid: String,
        resourceVersion: String,
    ) = apiService.fetchFeatureFlags(
        headersProvider.getWelrorelHeaders(), mapOf(
            "MPID" to mpid,
            "resourceVersion" to resourceVersion
        )
    )
}
