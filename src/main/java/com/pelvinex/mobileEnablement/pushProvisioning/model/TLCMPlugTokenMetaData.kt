/*
 * Optional lookup fields; both default to null when omitted.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

data class TLCMPlugTokenMetaData(
    val clientWalletAccountId: String? = null,
    val tokenLast4: String? = null
)
