/*
 * Declares the two callbacks a Named provisioning listener receives: one with a token details
 * request and its ProvisioningState, and one with a token status update request and its
 * ProvisioningEvent.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.listener

import com.pelvinex.mobileEnablement.pushProvisioning.identity.Named
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenDetailsRequest as TokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugUpdateTokenStatusRequest as UpdateTokenStatusRequest

interface ProvisioningListener: Named {
    fun onTokenRequest(
        message: TokenDetailsRequest,
        state: ProvisioningState
    )

    fun onTokenResponse(
        message: UpdateTokenStatusRequest,
        event: ProvisioningEvent
    )
}
