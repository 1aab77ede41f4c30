/*
 * Validates an encrypted card payload, builds the card and Samsung Pay partner details from it,
 * looks up the wallets that card can be pushed to, and hands either the wallet list or an error to
 * a listener. onPayloadReceived drives the whole path. It stores the request, card and wallets in
 * the shared PushProvisioningState for the push that follows. Results leave only through
 * reportWallets and reportErrorState, and both send them to the listener taken from the task. That
 * listener must be set first, because while it is null nothing is delivered.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.displayCard.payload.ValidatePayloadService
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.ExpiryHandler
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SpayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SupportedWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

class PushProvisioningFlow {

    // Listener that receives the results of the wallet requests
    private var walletCallback: WalletListener? = null

    /**
     * Finds the wallets the card can be pushed to: the card's payload is validated to learn the card
     * (last digits and brand), the Samsung Pay partner data is taken from the request's metadata,
     * and the androidWallets service is asked, with each wallet's token looked up on the device.
     * The request, card and wallets are kept for the push that follows.
     */
    suspend fun onPayloadReceived(task: SupportedWalletTask) {
        // This is set before any step can fail, so the early error reports below reach this task's
        // listener.
        walletCallback = task.target
        val request = task.walletRequest
        PushProvisioningState.setRequest(request)
        val sdk = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
        val metadata = request.otherInfo.orEmpty()
        val service = PushProvisioningState.getService()
        // pushState is replaced on the shared service object, so the Samsung Pay provisioner built
        // below gets this request's partner values. A missing key yields null rather than an
        // error.
        service.pushState = ProvisioningModel.ProvisionStore(
            metadata[SERVICE_ID]?.toString(),
            metadata[TSP_ISSUER_NAME]?.toString()
        )
        // The !! calls mean that a missing environment or HTTP configuration throws a
        // NullPointerException instead of being reported to the listener.
        val validation = ValidatePayloadService(sdk.getEnvironmentConfiguration()!!, sdk.getHttpConfiguration()!!)
            .validatePayload(ValidatePayloadRequest(SDK_TYPE, request.encPayload))
        val instrument = when (validation) {
            is NetworkResult.Success -> validation.result.paymentInstrument
            is NetworkResult.Failure -> {
                reportErrorState(null, VPErrorType.ApiError, validation.error)
                return
            }
            is NetworkResult.SuccessEmpty -> {
                // A reply with no body is reported as an empty encrypted payload, with an unknown
                // network error attached.
                reportErrorState(null, VPErrorType.EmptyEncryptedPayload, NetworkError.Unknown())
                return
            }
        }
        val card = ProvisioningModel.CardDetails(
            request.encPayload,
            instrument.last4,
            if (instrument.cardBrand.replace("_", "").equals("MASTERCARD", ignoreCase = true)) {
                ProvisioningModel.CardBrandType.MASTER_CARD
            } else {
                ProvisioningModel.CardBrandType.VISA
            }
        )
        PushProvisioningState.setConfig(card)
        val context = sdk.getApplicationContext()!!
        // Every metadata entry is passed as a wallet entry with its value turned into a string,
        // not only the two Samsung Pay keys.
        val (wallets, error) = ExpiryHandler().fetchSupportedWallets(
            request.encPayload,
            metadata.map { (key, value) -> ProvisioningModel.Wallet(key, value.toString()) },
            TokenProvisioner(context, card, service),
            SamsungPayProvisioner(context, card, service.pushState, SpayGateway(service)),
            card
        )
        // A non-null error takes precedence even if wallets came back, and the list is then
        // neither stored nor reported.
        if (error != null) {
            reportErrorState(null, VPErrorType.NoWallets, error)
            return
        }
        PushProvisioningState.setSupportedWallets(wallets)
        reportWallets(null, wallets)
    }

    /**
     * If a session is given, it is told it may finish first. The error type and the network error
     * are then mapped into one provisioning error for the listener. Every call in this class
     * passes null for the session.
     */
    suspend fun reportErrorState(
        walletSession: CompletionCallback?,
        errorType: VPErrorType,
        networkError: NetworkError
    ) {
        walletSession?.onReady()
        val provisioningError = VPErrorMapper.mapNetworkError(errorType, networkError)
        walletCallback?.onError(provisioningError)
    }

    /**
     * The list is wrapped unchanged, so an empty list is still reported as a success.
     */
    suspend fun reportWallets(
        walletSession: CompletionCallback?,
        wallets: List<VPSupportedWallet>
    ) {
        walletSession?.onReady()
        walletCallback?.onSuccess(VPSupportedWalletResponse(wallets))
    }

    companion object {
        /** Keys of the request metadata that carry the Samsung Pay partner data. */
        const val SERVICE_ID = "serviceId"
        const val TSP_ISSUER_NAME = "tspIssuerName"

        /** The SDK the card payload is validated for. */
        private const val SDK_TYPE = "PUSH_PROVISIONING"
    }
}
