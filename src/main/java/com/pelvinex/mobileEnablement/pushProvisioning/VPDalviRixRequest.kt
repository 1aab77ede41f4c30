/*
 * Wallet code and name plus optional extra string pairs, defaulting to null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPDalviRixRequest(
  val walletCode: VPSupportedWalletCode,
  val walletName: String,
  val otherInfo: Map<String, String>? = null
)
