/*
 * Holds the single wallet code that a getTokenDetails call is made with.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPTokenDetailsRequest(
    val walletCode: VPSupportedWalletCode
)
