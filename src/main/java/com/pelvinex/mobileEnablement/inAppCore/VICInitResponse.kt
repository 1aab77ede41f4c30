/*
 * Wraps one signed nonce string, so data class equality compares only that value.
 */
package com.pelvinex.mobileEnablement.inAppCore

data class VICInitResponse(
    val signedNonce: String
)
