/*
 * Error given to provisioning callbacks; only type is read-only.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

data class TLCMPlugError(
    var code: String,
    var description: String,
    val type: ErrorType,
    var correlationId: String
)
