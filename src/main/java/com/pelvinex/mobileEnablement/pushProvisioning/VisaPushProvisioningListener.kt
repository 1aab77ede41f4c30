/*
 * Each operation has a success callback and a failure callback. The test scenario listeners wrap
 * an implementation and rewrite selected results before forwarding them. Every callback receives
 * the provisioning interface, which lets a listener tell which interface answered.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/**
 * Receives the results of the push provisioning calls made on a [VisaPushProvisioningInterface].
 */
interface VisaPushProvisioningListener {
    fun initializationSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse)
    fun initializationFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
    fun supportedWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse)
    fun supportedWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
    fun dalviRixSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPDalviRixResponse)
    fun dalviRixFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
