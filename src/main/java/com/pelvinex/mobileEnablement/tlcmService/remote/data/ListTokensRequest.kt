/*
 * Sends encPayload to list tokens; tokenMetaData is optional and defaults to null.
 */
package com.pelvinex.mobileEnablement.tlcmService.remote.data

data class ListTokensRequest(
    val encPayload: String,
    val tokenMetaData: TokenMetaData? = null
)
