/*
 * Runs one provisioning attempt per runFlow call on the injected dispatcher. It posts the
 * provision request, then keeps polling the reply's status path every two seconds for at most
 * fifteen tries, for as long as the reply says PENDING and names such a path. Every outcome goes
 * to the wallet callbacks read from WalletCache. Every path ends in finish(), which lowers the
 * busy flag that runFlow raised before launching and sends the unit event to the screen.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.api.ProvisioningStatusService
import com.pelvinex.mobileEnablement.pushProvisioning.api.SendProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.cache.WalletCache
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The headless screen's Click to Pay push: sends the provision request for the card, follows the
 * provisioning status until the service has decided, and reports the outcome to the push
 * provisioning session.
 */
internal class ProvisionViewModel(
    application: Application,
    private val provisionRequestService: SendProvisionRequest,
    private val statusProvisionService: ProvisioningStatusService,
    private val dispatcher: CoroutineContext,
    private val providerId: String,
    private val clientToken: String?,
    private val cardId: String?,
    private val sessionId: String
) : BaseProvisioningViewModel(application) {

    override fun runFlow() {
        liveEvents.value = true
        viewModelScope.launch(dispatcher) {
            // The callbacks are read once, before the request. When the reference is empty,
            // outcomes are dropped, but finish() still runs.
            val callbacks = WalletCache.getWalletRef().get()
            // The request is built by position: providerId fills the first field (encPayload),
            // followed by clientToken, cardId and sessionId.
            when (val sent = provisionRequestService.postProvisionRequest(
                ProvisioningModel.ProvisionRequest(providerId, clientToken, cardId, sessionId)
            )) {
                is NetworkResult.Success -> {
                    // The loop starts from the provision reply itself, so a reply that is already
                    // decided skips polling.
                    var status = sent.result
                    var attempts = 0
                    // The loop stops when the status leaves PENDING, when the reply has no status
                    // path, or after 15 polls. The worst case is 15 × 2,000 ms = 30 s of waiting
                    // plus the request time.
                    while (status.status == STATUS_PENDING && status.statusPath != null && attempts < MAX_POLLS) {
                        // The wait comes before each poll, so the first status fetch happens two
                        // seconds after the provision reply.
                        delay(POLL_INTERVAL_MS)
                        attempts++
                        val polled = statusProvisionService.fetchStatus(status.statusPath!!)
                        // Any poll that is not Success ends the flow as an ApiError with no
                        // further polling. This includes SuccessEmpty, which carries no error, so
                        // null is passed.
                        if (polled !is NetworkResult.Success) {
                            callbacks?.onVCEHCardProvisionFailure(VPErrorType.ApiError, (polled as? NetworkResult.Failure)?.error)
                            // finish() is needed here too, because return@launch skips the call at
                            // the end.
                            finish()
                            return@launch
                        }
                        status = polled.result
                    }
                    // A status that is still PENDING here means either that the 15 polls ran out
                    // or that a pending reply had no status path.
                    if (status.status == STATUS_PENDING) {
                        callbacks?.onVCEHCardProvisionFailure(VPErrorType.UnknownErrorOccured, null)
                    } else {
                        // Any decided status goes through the success callback, and only
                        // PROVISIONED gives true. For example, a null or any other status reports
                        // false.
                        callbacks?.onVCEHCardProvisionSuccess(status.status == STATUS_PROVISIONED)
                    }
                }
                is NetworkResult.Failure -> callbacks?.onVCEHCardProvisionFailure(VPErrorType.ApiError, sent.error)
                is NetworkResult.SuccessEmpty -> callbacks?.onVCEHCardProvisionFailure(VPErrorType.WalletProvisioningError, null)
            }
            finish()
        }
    }

    /**
     * Uses postValue rather than direct assignment, because this runs on the injected dispatcher.
     */
    private fun finish() {
        liveEvents.postValue(false)
        getUnitEvents().postValue(Unit)
    }

    private companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_PROVISIONED = "PROVISIONED"
        const val POLL_INTERVAL_MS = 2_000L
        const val MAX_POLLS = 15
    }
}
