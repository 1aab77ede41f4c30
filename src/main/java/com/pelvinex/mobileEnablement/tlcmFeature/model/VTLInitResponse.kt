/*
 * Wraps a single signedNonce string in a data class, so instances compare by value.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

data class VTLInitResponse(val signedNonce: String)
