/*
 * Request carrying an encPayload string, with token metadata that defaults to null when omitted.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

data class VTLListTokenDetailsRequest(
    val encPayload: String,
    val tokenMetaData: VTLTokenMetaData? = null
)
