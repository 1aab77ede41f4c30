/*
 * Bundles the token identifiers, operation type and reason, and encPayload, all held as strings.
 */
package com.pelvinex.mobileEnablement.tlcmService.remote.data

data class ApplyTokenLifeCycleRequest (
    val tokenRequestorId: String,
    val tokenReferenceId: String,
    val operationType: String,
    val operationReason: String,
    val encPayload: String
)
