/*
 * Wraps a token-details listener so that any result, success or failure, is logged and then
 * reported to the wrapped delegate as a failure. That failure carries the error
 * VPErrorMapper.mapNetworkError builds from VPErrorType.TLCMUnsupportedWallet. The response of a
 * real success is dropped, and the log text comes from the scenarioTag built from
 * GetTokenDetailsFailedWithUnsupportedWallet.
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

/**
 * Unlike the update-status wrappers, walletCode here is non-null and declared directly as a
 * constructor property.
 */
class TokenDetailsFailureListener(tokenDetailsListener: VPTokenDetailsListener,
                                  var walletCode: VPSupportedWalletCode
                                   ): DelegatingTokenDetailsListener(tokenDetailsListener) {

    /**
     * Both overrides end here, so the delegate receives exactly one getTokenDetailsFailure call
     * per incoming callback.
     */
    private fun reportUnsupportedWallet(pushProvisioning: VisaPushProvisioningInterface ) {
        this.delegate.getTokenDetailsFailure(
            pushProvisioning,
            VPErrorMapper.mapNetworkError(
                VPErrorType.TLCMUnsupportedWallet
            )
        )
    }

    override fun getTokenDetailsFailure(pushProvisioning: VisaPushProvisioningInterface, error: VPError) {
        var errorType = VPErrorType.TLCMUnsupportedWallet
        WalletCodeStrings.print(scenarioTag + " getTokenDetails:  replaced error  " +
                "" + WalletCodeStrings.getString(walletCode) + " ${error.code} ${error.description}" +
                "  with error  " +
                WalletCodeStrings.getString(walletCode) + " ${errorType.code} ${errorType.description}")
        reportUnsupportedWallet(pushProvisioning)
    }

    /**
     * The VPTokenDetailsResponse is neither logged nor forwarded, so the delegate never gets token
     * details in this scenario.
     */
    override fun getTokenDetailsSuccess(pushProvisioning: VisaPushProvisioningInterface, response: VPTokenDetailsResponse) {
        var errorType = VPErrorType.TLCMUnsupportedWallet
        WalletCodeStrings.print(scenarioTag + " getTokenDetails:  replaced success  " +
                "" + WalletCodeStrings.getString(walletCode) +  "  with error  " +
                WalletCodeStrings.getString(walletCode) + " ${errorType.code} ${errorType.description}")
        reportUnsupportedWallet(pushProvisioning)
    }

    companion object {
        private val scenarioTag = "TestScenario:  " + VPTestScenario.GetTokenDetailsFailedWithUnsupportedWallet.name
    }
}
