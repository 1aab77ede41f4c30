/*
 * Holds optional token metadata; each field defaults to null when omitted.
 */
package com.pelvinex.mobileEnablement.tlcmService.remote.data

data class TokenMetaData(
    val clientWalletAccountId: String? = null,
    val tokenLast4: String? = null
)
