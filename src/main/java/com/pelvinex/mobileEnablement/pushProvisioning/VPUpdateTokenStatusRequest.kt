/*
 * Bundles a wallet code with integer operation type and reason for updateTokenStatus.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPUpdateTokenStatusRequest(
    val walletCode: VPSupportedWalletCode,
    val operationType: Int,
    val operationReason: Int
)
