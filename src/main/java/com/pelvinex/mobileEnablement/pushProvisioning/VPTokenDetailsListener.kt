/*
 * On success the listener receives the response, on failure the error. Both also receive the
 * provisioning interface the call was made on.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

interface VPTokenDetailsListener {
    fun getTokenDetailsSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPTokenDetailsResponse)
    fun getTokenDetailsFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
