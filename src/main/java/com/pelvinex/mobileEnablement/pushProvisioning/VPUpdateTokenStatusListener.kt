/*
 * Success carries nothing beyond the provisioning interface; failure adds the VPError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

interface VPUpdateTokenStatusListener {
    fun updateTokenStatusSuccess(pushProvisioningInterface: VisaPushProvisioningInterface)
    fun updateTokenStatusFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
