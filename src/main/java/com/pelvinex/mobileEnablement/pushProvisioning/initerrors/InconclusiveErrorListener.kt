/*
 * Both outcomes of the dalviRix call are overridden, so either one reaches the wrapped listener as
 * a failure with UnknownErrorOccured. The real response or error is dropped. The other callbacks
 * are left to DelegatingProvisioningListener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

/** Test scenario: provisioning to the scenario's wallet ends with an error whose cause is unknown. */
class InconclusiveErrorListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode
) : DelegatingProvisioningListener(listener, walletCode) {

    /**
     * Shared by both overrides: it logs the scenario before forwarding and builds the error from
     * the type alone, with no network detail.
     */
    private fun reportInconclusive(provisioningInterface: VisaPushProvisioningInterface) {
        WalletCodeStrings.print("TestScenario:  startDalviRix:  ${WalletCodeStrings.getString(walletCode)} " +
                "reported as ${VPErrorType.UnknownErrorOccured.code}")
        // Always calls dalviRixFailure and never dalviRixSuccess, so the wrapped listener sees a
        // failure even when the real call succeeded.
        listener.dalviRixFailure(provisioningInterface, VPErrorMapper.mapNetworkError(VPErrorType.UnknownErrorOccured))
    }

    override fun dalviRixSuccess(provisioningInterface: VisaPushProvisioningInterface, response: VPDalviRixResponse) {
        // A real success is turned into the same failure.
        reportInconclusive(provisioningInterface)
    }

    override fun dalviRixFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        // The real error is replaced rather than forwarded.
        reportInconclusive(provisioningInterface)
    }
}
