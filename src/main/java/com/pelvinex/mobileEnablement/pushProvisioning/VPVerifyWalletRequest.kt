/*
 * Bundles an Android Context with the wallet code passed to verifyWallet.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

data class VPVerifyWalletRequest(
    val context: Context,
    val walletCode: VPSupportedWalletCode
)
