/*
 * Wraps an update-token-status listener so that every result it receives is logged and then
 * reported to the wrapped listener as a success. A real failure is swallowed after its code and
 * description are written to the log. forScenario builds this wrapper for the
 * UpdateTokenStatusSuccessful scenario.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

class SuccessStatusListener(listener: VPUpdateTokenStatusListener,
                            walletCode: VPSupportedWalletCode?): UpdateTokenStatusWrapper(listener) {
    var walletCode = walletCode

    /**
     * Both overrides funnel into this one call, so the wrapped listener never sees
     * updateTokenStatusFailure from this wrapper.
     */
    private fun reportSuccess(pushProvisioning: VisaPushProvisioningInterface ) {
        this.listener.updateTokenStatusSuccess(pushProvisioning)
    }

    override fun updateTokenStatusFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) {
        WalletCodeStrings.print(scenarioTag + " updateTokenStatus:  replaced error  " +
                "${WalletCodeStrings.getString(walletCode)} ${error.code} ${error.description}  with success  " +
                WalletCodeStrings.getString(walletCode))
        reportSuccess(pushProvisioning)
    }

    /**
     * A real success is passed on unchanged; the log line still records it as a replacement so
     * every scenario logs in the same form.
     */
    override fun updateTokenStatusSuccess(pushProvisioning: VisaPushProvisioningInterface) {
        WalletCodeStrings.print(scenarioTag + " updateTokenStatus:  replaced success  " +
                "${WalletCodeStrings.getString(walletCode)}  with success  " +
                WalletCodeStrings.getString(walletCode))
        reportSuccess(pushProvisioning)
    }

    companion object {
        private val scenarioTag = "TestScenario:  " + VPTestScenario.UpdateTokenStatusSuccessful.name
    }
}
