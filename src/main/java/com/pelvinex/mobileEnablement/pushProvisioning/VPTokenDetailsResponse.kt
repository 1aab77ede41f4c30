/*
 * Wraps a token status as a plain String; no allowed values are enforced.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPTokenDetailsResponse(
    val tokenStatus: String
)
