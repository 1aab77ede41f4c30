/*
 * Delivered to verifyWalletSuccess, wrapping the single VPToken the verification produced.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

data class VPVerifyWalletResponse(val token: VPToken)
