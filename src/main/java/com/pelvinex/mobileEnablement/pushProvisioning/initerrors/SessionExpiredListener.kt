/*
 * Wraps a provisioning listener so that every getSupportedWallets result, whether success or
 * failure, reaches the wrapped listener as a SessionExpired error. Both overrides log the
 * substitution through WalletCodeStrings and then call failWithSessionExpired, which builds the
 * error and forwards it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

class SessionExpiredListener(
    listener: VisaPushProvisioningListener,
    var provisionStatus: VPProvisionStatus = VPProvisionStatus.ReadyToProvision
) : DelegatingProvisioningListener(listener = listener) {

    var scenarioLabel = "TestScenario: ${VPTestScenario.GetWalletsFailedWithSessionExpired}"

    /**
     * Builds a VPError whose type, code and description all come from VPErrorType.SessionExpired,
     * with an empty last argument. It sends the error to the listener member inherited from
     * DelegatingProvisioningListener rather than to this class's own override, so the call does
     * not loop back here.
     */
    fun failWithSessionExpired(pushInterface: VisaPushProvisioningInterface) {
        listener.supportedWalletFailure(
            pushInterface,
            VPError(VPErrorType.SessionExpired, VPErrorType.SessionExpired.code, VPErrorType.SessionExpired.description, "")
        )
    }

    //No fall back from session expired error.
    //Return failed status for getSupportedWallets
    override fun supportedWalletFailure(pushInterface: VisaPushProvisioningInterface, failure: VPError) {
        WalletCodeStrings.print("$scenarioLabel"+ "getSupportedWallets: replaced error  ${failure.code} ${failure.description} with error ${VPErrorType.SessionExpired.name} ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
        failWithSessionExpired(pushInterface)
    }

    /**
     * The real response is dropped, so callers of this scenario never see the wallets that were
     * returned.
     */
    override fun supportedWalletSuccess(pushInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        WalletCodeStrings.print("$scenarioLabel getSupportedWallets: replaced success  with error ${VPErrorType.SessionExpired.name} ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
        failWithSessionExpired(pushInterface)
    }
}
