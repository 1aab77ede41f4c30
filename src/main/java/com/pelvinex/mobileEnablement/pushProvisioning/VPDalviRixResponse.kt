/*
 * Immutable holder for a list of VPToken values.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPDalviRixResponse(val tokens: List<VPToken>)
