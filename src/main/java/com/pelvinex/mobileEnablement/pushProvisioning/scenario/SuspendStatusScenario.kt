/*
 * Sits between the token details source and the app's listener and forwards every answer to the
 * delegate as a success. Each replaced failure is logged with the wallet code, so the delegate
 * never receives a failure through this wrapper.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

/**
 * Test scenario: token details always succeed; with a status given, every answer carries that
 * status, otherwise the wallet's own answer is kept and a failure becomes a success with no status.
 */
class SuspendStatusScenario(
    delegate: VPTokenDetailsListener,
    private val walletCode: VPSupportedWalletCode,
    private val tokenStatus: String? = null
) : DelegatingTokenDetailsListener(delegate) {

    /**
     * The original error code and description appear only in the log; they never reach the
     * delegate.
     */
    override fun getTokenDetailsFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        WalletCodeStrings.print("TestScenario:  getTokenDetails:  replaced error  ${WalletCodeStrings.getString(walletCode)} " +
                "${error.code} ${error.description}  with success")
        delegate.getTokenDetailsSuccess(provisioningInterface, VPTokenDetailsResponse(tokenStatus.orEmpty()))
    }

    override fun getTokenDetailsSuccess(provisioningInterface: VisaPushProvisioningInterface, response: VPTokenDetailsResponse) {
        // A given status overrides every reply. For example, with tokenStatus "S", a reply of any
        // status arrives as "S". Without one, the reply passes unchanged.
        delegate.getTokenDetailsSuccess(provisioningInterface, tokenStatus?.let { VPTokenDetailsResponse(it) } ?: response)
    }
}
