/*
 * Holds the input to payload validation: an sdkType and the encPayload string.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class ValidatePayloadRequest(
    val sdkType: String,
    val encPayload: String
)
