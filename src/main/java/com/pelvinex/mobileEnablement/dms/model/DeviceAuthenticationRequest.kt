/*
 * Form body sent through Gson with two fields. grant_type defaults to the JWT-bearer grant, and
 * assertion must be supplied by the caller. Serializable lets an instance go wherever java.io
 * serialization is required.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The form sent to the DMS authentication end point
 * ([com.pelvinex.mobileEnablement.displayCard.auth.DeviceAuthenticationService.postAuthentication]):
 * an OAuth2 JWT-bearer grant whose assertion is the device-signed [CryptoClaimSet].
 *
 * The original class is not in the sources; written from its callers.
 */
data class DeviceAuthenticationRequest(
    @SerializedName("grant_type")
    val grantType: String = JWT_BEARER_GRANT,
    @SerializedName("assertion")
    val assertion: String,
) : Serializable {
    companion object {
        /** RFC 7523 grant type for a JWT assertion. */
        const val JWT_BEARER_GRANT = "urn:ietf:params:oauth:grant-type:jwt-bearer"
    }
}
