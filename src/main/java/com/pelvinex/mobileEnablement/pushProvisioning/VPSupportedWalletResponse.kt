package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Response model holding the supported wallets.
 *
 * @property wallets List of wallets that support Visa push provisioning.
 */
data class VPSupportedWalletResponse(
    val wallets: List<VPSupportedWallet>
)
