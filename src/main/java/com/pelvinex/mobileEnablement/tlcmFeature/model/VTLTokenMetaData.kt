/*
 * Optional token metadata; both fields default to null, so VTLTokenMetaData() carries no values.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

data class VTLTokenMetaData(
    val clientWalletAccountId: String? = null,
    val tokenLast4: String? = null
)
