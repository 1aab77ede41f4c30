/*
 * Substitutes a TLCMTokenNotFound failure for every token details outcome before it reaches the
 * wrapped listener. Each override logs the wallet plus the replaced outcome, then calls
 * reportFailure, which maps the error type through VPErrorMapper and passes it to the delegate's
 * failure callback. walletCode feeds only the log text.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

class TokenNotFoundScenario(
    delegate: VPTokenDetailsListener,
    var walletCode:
    VPSupportedWalletCode
) : DelegatingTokenDetailsListener(delegate) {

    companion object {
        /**
         * Shared by all instances and computed once per class from the enum constant's name.
         */
        private val scenarioLabel = (("TestScenario:  " + VPTestScenario.GetTokenDetailsFailedWithTLCMTokenNotFound.name) + "")
    }

    /**
     * The only path to the delegate in this class; it always calls the failure callback.
     */
    private fun reportFailure(provisioningInterface: VisaPushProvisioningInterface) {
        delegate.getTokenDetailsFailure(
            provisioningInterface,
            VPErrorMapper.mapNetworkError(VPErrorType.TLCMTokenNotFound)
        )
    }

    override fun getTokenDetailsFailure(
        provisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        // Logs the original error's code and description, then the TLCMTokenNotFound code and
        // description that replace them.
        WalletCodeStrings.print(
            (((((((((((((scenarioLabel + " getTokenDetails:  replaced error  ") + WalletCodeStrings.getString(walletCode)) + " ") +
                error.code) + " ") + error.description) + "") + "  with error  ") + WalletCodeStrings.getString(
                walletCode
            )) +
                " ") + VPErrorType.TLCMTokenNotFound.code) + " ") + VPErrorType.TLCMTokenNotFound.description)
        )
        // The incoming error is not forwarded, only recorded in the log.
        reportFailure(provisioningInterface)
    }

    override fun getTokenDetailsSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPTokenDetailsResponse
    ) {
        // The response is not logged; only the wallet and the substituted error appear.
        WalletCodeStrings.print(
            (((((((((scenarioLabel + " getTokenDetails:  replaced success  ") + WalletCodeStrings.getString(walletCode)) +
                "") + "  with error  ") + WalletCodeStrings.getString(walletCode)) + " ") +
                VPErrorType.TLCMTokenNotFound.code) + " ") + VPErrorType.TLCMTokenNotFound.description)
        )
        // A successful lookup is reported to the delegate as TLCMTokenNotFound.
        reportFailure(provisioningInterface)
    }
}
