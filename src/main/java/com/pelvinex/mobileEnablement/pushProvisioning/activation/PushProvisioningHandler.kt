/*
 * Dispatches a provisioning task by wallet code to one of three paths and reports each outcome to
 * the listener taken from the task. onProvisionRequest stores task.target in the shared callback
 * field before anything else runs, so every later error or success goes to that listener. The
 * SamsungPayPushProvision path builds a provisioner from PushProvisioningState, gets wallet and
 * device ids, submits a status request, decodes the returned Base64 token, adds the card and
 * records a complete or fail status. The GooglePayPushProvision and VCEHPushProvision paths only
 * launch SpinnerActivity with the stored config. Failures are mapped through VPErrorMapper,
 * tracked by MepAnalyticsReporter and delivered on the main dispatcher.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.util.Base64
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.api.StatusRequestService
import com.pelvinex.mobileEnablement.pushProvisioning.responses.DalviRixListener
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Bindable
import com.pelvinex.mobileEnablement.pushProvisioning.status.ProvisioningStatusUpdater
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.DalviRixTask
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SpayGateway
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Routes a card provisioning request to the Samsung Pay, Google Pay or VCEH flow
 * and reports the outcome to the bound listener.
 */
class PushProvisioningHandler : Bindable<DalviRixListener, DalviRixTask> {

    /**
     * Listener of the most recent task, set in onProvisionRequest and read by every error and
     * success path; a second task replaces it, so any results still pending from the first go to
     * the second listener.
     */
    private var callback: DalviRixListener? = null

    @JvmField
    var samsungPayProvisioner: SamsungPayProvisioner? = null

    /**
     * Throws NullPointerException if the factory returns null and ClassCastException if the
     * service is not a StatusRequestService.
     */
    fun getEncryptService(): StatusRequestService {
        return ServiceFactory.create(ServiceType.SAMSUNG_ENCRYPT_PAYLOAD)!! as StatusRequestService
    }

    /**
     * The callback must be stored before dispatching, because each branch reports only through it.
     */
    suspend fun onProvisionRequest(task: DalviRixTask) {
        Logger.log("${task.cardRequest.walletCode.name}")
        callback = task.target
        onPayloadReceived(task.cardRequest)
    }

    private suspend fun onPayloadReceived(request: VPDalviRixRequest) {
        // With null otherInfo the payload is an empty string; otherwise the entry goes through
        // toString, so an absent entry becomes the text "null" rather than an empty string.
        val payload = request.otherInfo?.let { it[""].toString() } ?: ""

        Logger.log("${request.walletCode}")

        // Any other wallet code ends in the empty else branch, and the listener gets no call.
        when (request.walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                startProvisioning(payload)
            }
            VPSupportedWalletCode.GooglePayPushProvision -> {
                provisionGooglePay(payload)
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                provisionVceh(request.walletName, payload)
            }
            else -> {}
        }
    }

    private suspend fun provisionVceh(walletName: String, payload: String) {
        Logger.log("")
        try {
            // single throws when no wallet or more than one wallet matches both the name and the
            // VCEH code; the catch below turns that into ProvisioningNotAllowed.
            val wallet = PushProvisioningState.getSupportedWallets().single {
                it.name == walletName && it.code.toString() == VPSupportedWalletCode.VCEHPushProvision.name
            }
            val cardRequest = PushProvisioningState.getConfig()
            if (cardRequest != null) {
                val category = wallet.category

                showSpinner(cardRequest, VPSupportedWalletCode.VCEHPushProvision.name, walletName, category, payload)
            } else {
                // Thrown so that a missing config takes the same error path as a failed wallet
                // lookup.
                throw IllegalStateException()
            }
        } catch (e: Exception) {
            Logger.log("${e.message}")
            val error = VPErrorMapper.mapNetworkError(VPErrorType.ProvisioningNotAllowed)
            MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
            // The listener is always called on the main dispatcher, whatever context this
            // coroutine runs on.
            withContext(Dispatchers.Main) { callback?.onError(error) }
        }
    }

    private suspend fun provisionGooglePay(payload: String) {
        val request = PushProvisioningState.getConfig()
        if (request != null) {
            // Only the wallet code and payload are passed, so walletName and category stay null
            // for this flow.
            showSpinner(request, VPSupportedWalletCode.GooglePayPushProvision.name, payload = payload)
        } else {
            val error = VPErrorMapper.mapNetworkError(VPErrorType.ProvisioningNotAllowed)
            MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
            withContext(Dispatchers.Main) { callback?.onError(error) }
        }
    }

    private fun showSpinner(
        cardRequest: ProvisioningModel.CardDetails,
        walletCode: String? = null,
        walletName: String? = null,
        category: String? = null,
        payload: String = ""
    ) {
        // The !! throws when the SDK has no application context; from provisionVceh that is caught
        // and reported, from provisionGooglePay it propagates to the caller.
        SpinnerActivity.launch(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!,
            cardRequest,
            walletCode,
            walletName,
            category,
            payload
        )
    }

    suspend fun startProvisioning(payload: String) {
        val state = PushProvisioningState
        val cardRequest = state.getConfig()
        // Without a config the provisioner is null, so walletInfo below is null and the error path
        // runs.
        val provisioner = if (cardRequest != null) {
            val applicationContext = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!
            val partnerInfo = state.getService().pushState
            val sdkConfig = state.getService()
            SamsungPayProvisioner(applicationContext, cardRequest, partnerInfo, SpayGateway(sdkConfig))
        } else {
            null
        }
        samsungPayProvisioner = provisioner

        val walletInfo = provisioner?.getProvisionResult()
        if (walletInfo == null || walletInfo.deviceId.isNullOrEmpty()) {
            // An error code of -21 is reported as a network failure
            val errorCode = walletInfo?.setUpSpayCode
            // A null walletInfo leaves errorCode null, so a missing config or missing provision
            // result maps to ProvisioningNotAllowed; only a code of exactly -21 selects
            // NetworkFailure.
            val error = if (errorCode == null || errorCode != -21) {
                VPErrorMapper.mapNetworkError(VPErrorType.ProvisioningNotAllowed)
            } else {
                VPErrorMapper.mapNetworkError(VPErrorType.NetworkFailure)
            }
            MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
            withContext(Dispatchers.Main) { callback?.onError(error) }
            return
        }
        // deviceId is already known non-empty here; a missing walletId or stored request ends the
        // call with no listener callback.
        val walletId = walletInfo.walletId ?: return
        val deviceId = walletInfo.deviceId ?: return
        val request = PushProvisioningState.getRequest() ?: return

        // Joins the stored request's encPayload with the wallet and device ids from the
        // provisioner and the payload from otherInfo.
        val statusRequest = ProvisioningModel.StatusRequest(request.encPayload, walletId, deviceId, payload)
        Logger.log("$statusRequest")
        // A result that is neither Success nor Failure is only logged and the listener is not
        // called.
        when (val result = getEncryptService().submit(statusRequest)) {
            is NetworkResult.Success -> {
                MepAnalyticsReporter.trackEvent("", "")
                // The field is passed rather than the local, but both refer to the provisioner
                // created earlier in this call.
                handleProvisioningResult(result, samsungPayProvisioner)
            }
            is NetworkResult.Failure -> {
                Logger.log("${result.error}")
                // The HTTP status of the failure is sent to analytics alongside the mapped error
                // code.
                val error = VPErrorMapper.mapNetworkError(VPErrorType.ApiError, result.error)
                MepAnalyticsReporter.trackFullEvent(
                    "",
                    "",
                    error.type.description,
                    result.error.getStatusCode().toString(),
                    error.type.code
                )
                withContext(Dispatchers.Main) { callback?.onError(error) }
            }
            else -> Logger.log("")
        }
    }

    /**
     * Decodes the token from the status result, passes it to addCard with the card type and brand,
     * records the outcome through ProvisioningStatusUpdater and notifies the listener exactly once
     * on each path past the null check.
     */
    private suspend fun handleProvisioningResult(
        result: NetworkResult.Success<ProvisioningModel.StatusResult>,
        provisioner: SamsungPayProvisioner?
    ) {
        Logger.log("${result.result}")
        val token = try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is reported
            // as UnknownErrorOccured before addCard is reached.
            Base64.decode(result.result.token, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            Logger.log("${result.result.token}")
            val error = VPErrorMapper.mapNetworkError(VPErrorType.UnknownErrorOccured)
            MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
            withContext(Dispatchers.Main) { callback?.onError(error) }
            return
        }
        // From startProvisioning the provisioner is never null here, since a non-null walletInfo
        // required one.
        if (provisioner == null) return

        // The decoded bytes are turned into text with the platform default charset.
        val provisionResult = provisioner.addCard(
            String(token, Charset.defaultCharset()),
            result.result.cardType,
            result.result.cardBrand
        )
        val cardId = provisionResult.cardId
        // A non-empty cardId counts as success: SDK_PUSH_SAMSUNG_COMPLETE is recorded with that id
        // and the correlation id, and the listener receives one token for the current device
        // marked AlreadyProvisioned.
        if (!cardId.isNullOrEmpty()) {
            Logger.log("${result.result}")
            ProvisioningStatusUpdater().updateStatus(
                provisionedCardId = cardId,
                event = ProvisioningModel.ProvisioningEvent.SDK_PUSH_SAMSUNG_COMPLETE,
                correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId()
            )
            MepAnalyticsReporter.trackEvent("", "")
            withContext(Dispatchers.Main) {
                callback?.onSuccess(
                    VPDalviRixResponse(
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                VPDeviceDetail(),
                                VPTokenStatus.AlreadyProvisioned,
                                VPProvisionStatus.AlreadyProvisioned
                            )
                        )
                    )
                )
            }
            return
        }

        Logger.log("${provisionResult.message}${result.result}")
        // Recorded before the error is chosen, so both cancel and unknown outcomes log
        // SDK_PUSH_SAMSUNG_FAIL; a null message is stored as the text "null".
        ProvisioningStatusUpdater().updateStatus(
            event = ProvisioningModel.ProvisioningEvent.SDK_PUSH_SAMSUNG_FAIL,
            errorMessage = provisionResult.message.toString(),
            correlationId = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId()
        )
        val errorMessage = provisionResult.message
        // A non-empty message that passes the contains check maps to CancelledByUser; a null or
        // empty message falls through to UnknownErrorOccured below.
        if (!errorMessage.isNullOrEmpty() && errorMessage.contains("")) {
            val error = VPErrorMapper.mapNetworkError(VPErrorType.CancelledByUser)
            MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
            withContext(Dispatchers.Main) { callback?.onError(error) }
            return
        }
        val error = VPErrorMapper.mapNetworkError(VPErrorType.UnknownErrorOccured)
        MepAnalyticsReporter.trackFullEvent("", "", error.type.description, "", error.type.code)
        withContext(Dispatchers.Main) { callback?.onError(error) }
    }

    companion object
}
