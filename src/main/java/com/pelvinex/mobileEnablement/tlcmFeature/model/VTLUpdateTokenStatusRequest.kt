/*
 * Carries a token status change request with a numeric operation type and reason.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

data class VTLUpdateTokenStatusRequest(
    val tokenRequestorId: String,
    val tokenReferenceId: String,
    val operationType: Int,
    val operationReason: Int,
    val encPayload: String
)
