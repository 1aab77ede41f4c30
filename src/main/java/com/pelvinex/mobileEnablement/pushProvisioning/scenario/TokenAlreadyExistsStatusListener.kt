/*
 * Wraps the app's update-token-status listener and turns both outcomes of the real update into the
 * same mapped TLCMTokenStatusExists failure. Each replacement is logged with the wallet code and
 * whether a success or an error was replaced. The real result is never forwarded, so the app's
 * success path cannot run while this wrapper is installed.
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

/** Test scenario: every token-status update reaches the app as "the token already has this status". */
class TokenAlreadyExistsStatusListener(
    listener: VPUpdateTokenStatusListener,
    private val walletCode: VPSupportedWalletCode?
) : UpdateTokenStatusWrapper(listener) {

    private fun reportFailure(pushProvisioning: VisaPushProvisioningInterface) {
        // One shared path keeps the reported error identical whether the real call succeeded or
        // failed.
        listener.updateTokenStatusFailure(pushProvisioning, VPErrorMapper.mapNetworkError(VPErrorType.TLCMTokenStatusExists))
    }

    override fun updateTokenStatusFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) {
        // The original code and description survive only in this log line.
        WalletCodeStrings.print("$LABEL updateTokenStatus:  replaced error  ${WalletCodeStrings.getString(walletCode)} " +
                "${error.code} ${error.description}  with error  ${VPErrorType.TLCMTokenStatusExists.code}")
        reportFailure(pushProvisioning)
    }

    override fun updateTokenStatusSuccess(pushProvisioning: VisaPushProvisioningInterface) {
        WalletCodeStrings.print("$LABEL updateTokenStatus:  replaced success  ${WalletCodeStrings.getString(walletCode)}" +
                "  with error  ${VPErrorType.TLCMTokenStatusExists.code}")
        reportFailure(pushProvisioning)
    }

    private companion object {
        /**
         * Built once from the scenario's enum name, so every log line from this class carries the
         * same label.
         */
        val LABEL = "TestScenario:  " + VPTestScenario.UpdateTokenStatusFailedWithTokenAlreadyExists.name
    }
}
