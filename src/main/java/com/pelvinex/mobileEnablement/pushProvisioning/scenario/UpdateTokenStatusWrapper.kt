/*
 * Forwards update-token-status callbacks unchanged to a wrapped listener and serves as the base
 * for scenario-specific listeners that rewrite results. forScenario chooses the listener: a null
 * scenario, or one with no dedicated subclass, gets a plain pass-through. The three update-status
 * scenarios get wrappers that log and replace the outcome.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

open class UpdateTokenStatusWrapper(listener: VPUpdateTokenStatusListener): VPUpdateTokenStatusListener  {

    companion object {
        fun forScenario(scenario: VPTestScenario?, listener: VPUpdateTokenStatusListener, walletCode: VPSupportedWalletCode?): VPUpdateTokenStatusListener {

            // On a null scenario the let block is skipped and the elvis branch returns a
            // pass-through, so nothing is logged.
            scenario?.let {
                (WalletCodeStrings.print("[TestScenario: $scenario] is initialized"))
                // Only three scenarios are matched; for example, a scenario meant for token
                // details falls to the else branch and behaves as no scenario at all.
                return when (scenario) {
                    VPTestScenario.UpdateTokenStatusSuccessful -> SuccessStatusListener(listener, walletCode)
                    VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason -> InvalidOperationStatusListener(listener, walletCode)
                    VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists -> TokenAlreadyExistsStatusListener(listener, walletCode)
                    else -> UpdateTokenStatusWrapper(listener)
                }
            } ?: return UpdateTokenStatusWrapper(listener)
        }
    }
    /**
     * Subclasses call this.listener to reach the caller's listener, which bypasses their own
     * overrides.
     */
    val listener:VPUpdateTokenStatusListener = listener

    override fun updateTokenStatusFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) {
        this.listener.updateTokenStatusFailure(pushProvisioning, error)
    }

    override fun updateTokenStatusSuccess(pushProvisioning: VisaPushProvisioningInterface) {
        this.listener.updateTokenStatusSuccess(pushProvisioning)
    }
}
