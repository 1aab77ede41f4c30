/*
 * Wraps an update-token-status listener so that every outcome it receives, success or failure, is
 * logged and then reported to the wrapped listener as a failure. The failure always carries the
 * error VPErrorMapper builds from VPErrorType.TLCMInvalidOperationInput. Instances come from
 * UpdateTokenStatusWrapper.forScenario for the UpdateTokenStatusFailedWithInvalidOperationReason
 * scenario.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

class InvalidOperationStatusListener(listener: VPUpdateTokenStatusListener,
                                     walletCode: VPSupportedWalletCode?):
    UpdateTokenStatusWrapper(listener){
    /**
     * May be null, as forScenario passes it through unchecked; it is used only to label the log
     * lines through WalletCodeStrings.getString.
     */
    var walletCode = walletCode

    /**
     * Both callbacks end here, so a change to the substituted error only needs to be made once;
     * the inherited listener field is the caller's original listener.
     */
    private fun reportInvalidOperation(pushProvisioning: VisaPushProvisioningInterface ) {
        this.listener.updateTokenStatusFailure(pushProvisioning,
            VPErrorMapper.mapNetworkError(VPErrorType.TLCMInvalidOperationInput))
    }

    override fun updateTokenStatusFailure(
        pushProvisioning: VisaPushProvisioningInterface,
        error: VPError
    ) {
        val errorType = VPErrorType.TLCMInvalidOperationInput
        // The incoming error is only logged; its code and description never reach the wrapped
        // listener.
        WalletCodeStrings.print(scenarioTag + " updateTokenStatus:  replaced " +
                "error  ${WalletCodeStrings.getString(walletCode)} ${error.code} ${error.description} " +
                " with error  " + WalletCodeStrings.getString(walletCode) + " ${errorType.code} ${errorType.description}")
        reportInvalidOperation(pushProvisioning)
    }

    override fun updateTokenStatusSuccess(pushProvisioning: VisaPushProvisioningInterface) {
        val errorType = VPErrorType.TLCMInvalidOperationInput
        WalletCodeStrings.print(scenarioTag + " updateTokenStatus:  replaced " +
                "success  ${WalletCodeStrings.getString(walletCode)}  " +
                "with error  " + WalletCodeStrings.getString(walletCode) +
                " ${errorType.code} ${errorType.description}")
        reportInvalidOperation(pushProvisioning)
    }

    companion object {
        private val scenarioTag = "TestScenario:  " + VPTestScenario.UpdateTokenStatusFailedWithInvalidOperationReason.name
    }

}
