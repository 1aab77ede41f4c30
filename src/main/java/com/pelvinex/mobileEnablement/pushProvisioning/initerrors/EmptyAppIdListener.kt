/*
 * Wraps a provisioning listener so that initialization always reports an EmptyAppId failure,
 * whatever actually happened. Both initializationSuccess and initializationFailure pass a
 * replacement message to WalletCodeStrings.print. Each then forwards a newly built VPError to the
 * wrapped listener's initializationFailure. The real response or error is discarded and goes no
 * further than that message.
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
 * Listener that can be used to simulate a Google Pay/Samsung Pay SDK failure by synthetically changing the initializationSuccess/initializationFailure callback to define
 * an error type of EmptyAppId.
 *
 * @param listener The listener which will be notified of the synthetically failed response.
 */
internal class EmptyAppIdListener(listener: VisaPushProvisioningListener) :
        DelegatingProvisioningListener(listener) {

    /**
     * Builds the error from the enum's own code and description, with an empty last argument, so
     * every substituted failure is identical regardless of what triggered it.
     */
    private fun failWithEmptyAppId(visaPushProvisioningInterface: VisaPushProvisioningInterface) {
        val type = VPErrorType.EmptyAppId
        listener.initializationFailure(visaPushProvisioningInterface,
                VPError(type, type.code, type.description, ""))
    }

    override fun initializationFailure(visaPushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        // The original error's code and description appear only in this message and are not passed
        // on.
        WalletCodeStrings.print("${scenarioMessage}initialization: replaced error Google Pay/Samsung Pay ${error.code} ${error.description} with error Google Pay/Samsung Pay ${VPErrorType.EmptyAppId.code} ${VPErrorType.EmptyAppId.description}")
        failWithEmptyAppId(visaPushProvisioningInterface)
    }

    override fun initializationSuccess(visaPushProvisioningInterface: VisaPushProvisioningInterface, response: VPInitResponse) {
        // The VPInitResponse is dropped, so the wrapped listener never sees a success from this
        // wrapper.
        WalletCodeStrings.print("${scenarioMessage}initialization: replaced success Google Pay/Samsung Pay  with error Google Pay/Samsung Pay ${VPErrorType.EmptyAppId.code} ${VPErrorType.EmptyAppId.description}")
        failWithEmptyAppId(visaPushProvisioningInterface)
    }

    companion object {
        /**
         * Shared by both callbacks and built once when the companion is initialized.
         */
        private val scenarioMessage = "TestScenario: ${VPTestScenario.EmptyAppId.name}"
    }
}
