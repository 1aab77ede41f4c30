/*
 * Sends card provisioning requests through DalviRixApi, attaching headers from
 * RequestHeaderProvider. Three calls send the provider's full header set directly.
 * processAuthentication instead parses an authentication JSON string, derives a target uri and a
 * header set from its status, and submits to that uri.
 */
package card.provisioning

import android.content.Context
import app.api.provisioning.DalviRixApi
import app.auth4.RequestHeaderProvider
import app.network.ServiceUris
import com.belsavik.mobilebenefits.data.model.provisioning.CardActivation
import com.belsavik.mobilebenefits.data.model.provisioning.CardDataNonce
import com.belsavik.mobilebenefits.data.model.provisioning.DalviRixAuthentication
import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardInAppProvisioning
import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import com.squareup.moshi.Moshi

class ProvisioningRepository(
    private val context: Context,
    private val dalviRixService: DalviRixApi,
    private val headersProvider: RequestHeaderProvider
) {

    // Status 109 means security-question permissions are required; any failure yields an empty uri.
    private fun extractUri(authentication: DalviRixAuthentication?): String? {
        return try {
            // A null authentication fails the safe-call check, reaches the !! in the else branch
            // and throws, and the catch turns that into the empty result.
            if (authentication?.status == 109) {
                ServiceUris.getElevatePermissionsOptionsUri(
                    context,
                    "SecurityQuestionsPermissionsRequired"
                ).toString()
            } else {
                authentication!!.link!!.uri
            }
        } catch (e: Exception) {
            ""
        }
    }

    private suspend fun buildHeaders(authentication: DalviRixAuthentication?): Map<String, String> {
        // Example: status 109 picks access-token headers; any other status, or a null
        // authentication, picks authenticated headers.
        val authHeaders = if (authentication?.status == 109) {
            headersProvider.getAccessTokenHeaders()
        } else {
            headersProvider.getAuthenticatedHeaders()
        }
        
        // Map plus keeps the right-hand value on duplicate keys, so auth headers override default
        // and Welrorel headers.
        return headersProvider.getDefaultHeaders() +
               headersProvider.getWelrorelHeaders() +
               authHeaders
    }

    /**
     * Unlike processAuthentication, these three calls send getAllHeaders() rather than a
     * status-dependent set.
     */
    suspend fun submitWithHeaders(requestId: Int, url: String): CardActivation {
        val headers = headersProvider.getAllHeaders()
        return dalviRixService.provisionCard(url, headers, requestId)
    }

    suspend fun fetchWithHeaders(url: String): DalviRixAuthentication {
        val headers = headersProvider.getAllHeaders()
        return dalviRixService.fetchCardData(url, headers)
    }

    suspend fun requestNonce(url: String, nonce: String): DebitCardInAppProvisioning {
        val headers = headersProvider.getAllHeaders()
        val nonceRequest = CardDataNonce(nonce)
        return dalviRixService.submitNonce(url, headers, nonceRequest)
    }

    suspend fun processAuthentication(json: String): ScreenJson {
        // A new Moshi instance and adapter are built on every call.
        val moshi = Moshi.Builder()
        val jsonAdapter =
            moshi.build().adapter(DalviRixAuthentication::class.java)
        
        // fromJson returns null for the JSON literal null, which then yields an empty uri and
        // authenticated headers.
        val dalviRixAuthentication = jsonAdapter.fromJson(json)
        val uri = extractUri(dalviRixAuthentication)
        val headers = buildHeaders(dalviRixAuthentication)
        
        // A failed lookup in extractUri reaches this call as an empty uri, not as an exception.
        return dalviRixService.submitAuthentication(uri!!, headers)
    }
}
