/*
 * Callbacks for verifyWallet results; both receive the interface instance alongside the response
 * or error.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

interface VPVerifyWalletListener {
    fun verifyWalletSuccess(pushProvisioningInterface: VisaPushProvisioningInterface, response: VPVerifyWalletResponse)
    fun verifyWalletFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError)
}
