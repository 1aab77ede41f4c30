package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Response model holding the signed nonce.
 *
 * @property signedNonce The signed nonce.
 */
data class VPInitResponse(
    val signedNonce: String
)
