/*
 * Token status change input; operation type and reason stay raw integers.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

data class TLCMPlugUpdateTokenStatusRequest(
    val tokenRequestorId: String,
    val tokenReferenceId: String,
    val operationType: Int,
    val operationReason: Int,
    val encPayload: String
)
