/*
 * TokenStatusUpdater passes one of these with each request and relays either callback to the
 * task's target on the main thread.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.listener

import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError

/** Receives the result of a token status update sent to the token lifecycle plug-in. */
interface ProvisioningEvent {
    fun updateTokenStatusSuccess()
    fun updateTokenStatusFailure(tlcmPlugError: TLCMPlugError)
}
