/*
 * Forces the incorrect-app-id test scenario at initialization: whatever the SDK reports, the
 * wrapped listener receives a DeviceAuthenticationFailed failure. Both callbacks log what they
 * replaced, with scenarioLabel as the prefix, and then call one helper that sends the fixed error.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

/**
 * Unlike the Click to Pay handler, this class passes no wallet code to the base class.
 */
class InitializationHandler(listener: VisaPushProvisioningListener) : DelegatingProvisioningListener(listener) {

    /**
     * A successful initialization is logged and then reported as a failure, and this override
     * never calls the listener's initializationSuccess.
     */
    override fun initializationSuccess(vppi: VisaPushProvisioningInterface, response: VPInitResponse) {
        WalletCodeStrings.print(
            scenarioLabel + "initialization: replaced success " +
                    "Google Pay/Samsung Pay " +
                    " " +
                    "with error " +
                    "Google Pay/Samsung Pay " +
                    "${VPErrorType.DeviceAuthenticationFailed.code} ${VPErrorType.DeviceAuthenticationFailed.description}"
        )

        reportInitializationError(vppi)
    }

    /**
     * The SDK's error code and description appear only in the log. The listener gets the fixed
     * error instead.
     */
    override fun initializationFailure(vppi: VisaPushProvisioningInterface, e: VPError) {
        WalletCodeStrings.print(
            scenarioLabel + "initialization: replaced error " +
                    "Google Pay/Samsung Pay " +
                    "${e.code} ${e.description} with error " +
                    "Google Pay/Samsung Pay " +
                    "${VPErrorType.DeviceAuthenticationFailed.code} ${VPErrorType.DeviceAuthenticationFailed.description}"
        )

        reportInitializationError(vppi)
    }


    /**
     * Builds the error from DeviceAuthenticationFailed's own code and description with an empty
     * final field, then calls the listener with the same vppi.
     */
    private fun reportInitializationError(vppi: VisaPushProvisioningInterface) {
        listener.initializationFailure(
            vppi,
            VPError(
                VPErrorType.DeviceAuthenticationFailed,
                VPErrorType.DeviceAuthenticationFailed.code,
                VPErrorType.DeviceAuthenticationFailed.description,
                ""
            )
        )
    }

    companion object {
        /**
         * Because it sits in the companion, the label is shared by all instances and fixed when
         * the class loads.
         */
        private val scenarioLabel = "TestScenario: ${VPTestScenario.IncorrectAppId.name}"
    }
}
