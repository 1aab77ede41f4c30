/*
 * Retrofit endpoint that fetches the feature flag list in one GET, sending caller-supplied headers
 * and query parameters.
 */
package featureflags

import com.belsavik.core.global.featureflag.model.dto.FeatureFlag
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface FeatureFlagService {

    @GET("api/Configuration/FeatureFlags")
    suspend fun fetchFeatureFlags(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryParams: Map<String, String>,
    ): List<FeatureFlag>
}
