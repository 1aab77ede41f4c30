package app.auth4

import app.auth.AuthHeaders
import app.auth3.SharedPreferencesManager
import app.auth3.TokenManager
import app.session.SessionValues

/**
 * Provides HTTP headers for API requests, including authentication and welrorel protection tokens.
 */
class RequestHeaderProvider(
    private val welrorelProtectionProvider: WelrorelProtectionProvider,
    private val credentialManager: TokenManager,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val userAgentInfo: UserAgentInfo
) {

    data class UserAgentInfo(
        val applicationVersion: String,
        val make: String,
        val model: String,
        val operatingSystemVersion: String
    )

    private fun buildUserAgent(): String {
        val deviceId = sharedPreferencesManager.getDeviceUuid()
        /**
         * The device id comes from preferences and may be null, in which case String.format writes
         * the text "null" into that slot.
         */
        return String.format(
            "%s/%s (%s:%s; %s:%s; %s:%s) %s/%s",
            "SampleClient",
            userAgentInfo.applicationVersion,
            "Make", userAgentInfo.make,
            "Model", userAgentInfo.model,
            "DeviceId", deviceId,
            "Android", userAgentInfo.operatingSystemVersion
        )
    }

    /**
     * Gets headers that require authentication.
     *
     * @return Map of headers with the Authorization token and session-id
     * @throws Exception if authentication fails
     */
    suspend fun getAuthenticatedHeaders(): Map<String, String> {
        val tokenResult = credentialManager.awaitAccessToken()
        return when (tokenResult) {
            is TokenManager.TokenResult.Success -> {
                val authHeader = AuthHeaders.bearer(tokenResult.token)
                // Map plus map keeps the right-hand value on a duplicate key, so the session
                // headers win over any clash with Authorization.
                mapOf("Authorization" to authHeader) + getSessionHeaders()
            }
            // With no token manager set up yet, the request still goes out, carrying only the
            // session-id and no Authorization header.
            TokenManager.TokenResult.NotInitialized -> {
                // Return session headers only
                getSessionHeaders()
            }
            is TokenManager.TokenResult.Error -> {
                // Any token error aborts header building, so callers of getAllHeaders get no
                // partial map.
                throw Exception("Error at getting Access Token")
            }
        }
    }

    /**
     * Gets welrorel protection headers.
     *
     * @return Map with X-D-Token if required, empty if not required
     * @throws Exception if welrorel token fetch fails
     */
    suspend fun getWelrorelHeaders(): Map<String, String> {
        // Only a success adds X-D-Token; "not required" yields an empty map, so callers must not
        // treat an empty result as a failure.
        return when (val result = welrorelProtectionProvider.getWelrorelToken()) {
            is WelrorelProtectionProvider.WelrorelTokenResult.Success -> {
                mapOf("X-D-Token" to result.token)
            }
            WelrorelProtectionProvider.WelrorelTokenResult.NotRequiredResult -> {
                emptyMap()
            }
            // Failure and unavailable are handled the same way: the request is stopped rather than
            // sent without the token.
            WelrorelProtectionProvider.WelrorelTokenResult.FailureResult,
            WelrorelProtectionProvider.WelrorelTokenResult.UnavailableResult -> {
                throw Exception("An error occurred getting the welrorel header")
            }
        }
    }

    /**
     * Gets the Authorization header built from the stored access token.
     *
     * @return Map with Authorization token, empty value when none is stored
     */
    fun getAccessTokenHeaders(): Map<String, String> {
        // Read synchronously from preferences; unlike getAuthenticatedHeaders this never waits for
        // a refresh.
        val accessToken = sharedPreferencesManager.getStoredIdpAccessToken()
        return mapOf(
            "Authorization" to (accessToken?.let { AuthHeaders.bearer(it) } ?: "")
        )
    }

    /**
     * Gets session headers.
     *
     * @return Map with session-id
     */
    fun getSessionHeaders(): Map<String, String> {
        // A missing session UUID still produces the key, with an empty value rather than an absent
        // header.
        val sessionId = sharedPreferencesManager.getSessionUuid()
        return mapOf("session-id" to (sessionId ?: ""))
    }

    /**
     * Gets default, authentication and welrorel headers combined.
     *
     * @return Map with all standard headers
     */
    suspend fun getAllHeaders(): Map<String, String> {
        // Later maps override earlier ones on equal keys, so authentication and welrorel headers
        // take precedence over the defaults. The suspend calls run in sequence, and an exception
        // from either one propagates.
        return getDefaultHeaders() + getAuthenticatedHeaders() + getWelrorelHeaders()
    }

    /**
     * Gets the default request headers.
     *
     * @return Map with basic headers (LH1-Accept, product-instance-id, etc)
     */
    fun getDefaultHeaders(): Map<String, String> {
        return mapOf(
            "lh1-accept" to SessionValues.authToken,
            "product-instance-id" to SessionValues.deviceId,
            "lh1-user-agent" to buildUserAgent(),
            "Accept" to "application/json"
        )
    }
}
