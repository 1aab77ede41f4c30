/*
 * Error value pairing a code and type with a correlation id; description may be omitted.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

data class VTLError(
    val code: String,
    val description: String= "",
    val type: VTLErrorType,
    val correlationId: String,
)
