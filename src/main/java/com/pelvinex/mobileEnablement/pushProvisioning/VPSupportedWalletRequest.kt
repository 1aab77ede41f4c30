package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Request model for getting the supported wallets.
 *
 * @property encPayload The request payload.
 * @property otherInfo Optional map containing additional arguments.
 */
data class VPSupportedWalletRequest(
    val encPayload: String,
    val otherInfo: Map<String, Any>? = null
)
