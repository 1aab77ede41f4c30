/*
 * Success hands over the list of token details found, while failure carries the plug-in's
 * TLCMPlugError rather than a VPError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.listener

import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList

/** Receives the result of a token details request sent to the token lifecycle plug-in. */
interface ProvisioningState {
    fun getTokenDetailsSuccess(tokenDetailsList: TokenDetailsList)
    fun getTokenDetailsFailure(tlcmPlugError: TLCMPlugError)
}
