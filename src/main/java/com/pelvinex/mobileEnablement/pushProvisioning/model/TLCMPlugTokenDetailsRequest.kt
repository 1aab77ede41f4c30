/*
 * Input for a token lookup; tokenMetaData may be null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

data class TLCMPlugTokenDetailsRequest(
    val encPayload: String,
    val tokenMetaData: TLCMPlugTokenMetaData?
)
