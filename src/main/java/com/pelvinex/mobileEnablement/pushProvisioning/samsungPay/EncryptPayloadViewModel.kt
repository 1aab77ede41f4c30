/*
 * runFlow starts one coroutine in viewModelScope. The network call runs on the injected context,
 * and the result is handled back on the main thread. liveEvents is true while the request runs and
 * false once the result has been handled. Failures are reported to the wallet held in WalletCache
 * and signal the unit events. On success the decoded payload goes to tokenStore, and the later
 * screen result comes back through handleResult.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.api.ProvisionRequestService
import com.pelvinex.mobileEnablement.pushProvisioning.cache.WalletCache
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningCommands
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The headless screen's Google Pay push: asks the provisioning service for the card's opaque payment
 * card for this wallet, hands it to Google Pay's push screen, and reports the screen's result to the
 * push provisioning session.
 */
internal class EncryptPayloadViewModel(
    application: Application,
    private val cardDetails: ProvisioningModel.CardDetails,
    private val provisioner: TokenProvisioner,
    private val provisionRequestService: ProvisionRequestService,
    private val coroutineContext: CoroutineContext,
    private val config: WalletService,
    private val tokenStore: ProvisioningCommands?,
    private val referenceId: String,
    private val enableLogging: Boolean
) : BaseProvisioningViewModel(application) {

    override fun runFlow() {
        // Set before the coroutine is launched, so the busy state is visible before the request
        // starts.
        liveEvents.value = true
        viewModelScope.launch {
            // withContext suspends until the call finishes and hands its result back. Cancelling
            // viewModelScope also cancels the call.
            val result = withContext(coroutineContext) {
                provisionRequestService.provision(
                    ProvisioningModel.ProvisionRequest(cardDetails.encPayload, config.walletId, null, referenceId)
                )
            }
            // Logged only when enableLogging is set.
            if (enableLogging) Logger.log("Google Pay encrypt payload: $result")
            // On success the Base64 opaque card is decoded and submitted, preferring the server's
            // last four digits and falling back to the card details; for example, a null last4
            // with a card ending 1234 uses "1234". A null tokenStore makes success do nothing. An
            // empty success becomes EmptyEncryptedPayload with no error detail.
            when (result) {
                is NetworkResult.Success -> tokenStore?.submitPayload(
                    Base64.decode(result.result.opaquePaymentCard, Base64.DEFAULT),
                    ProvisioningModel.EncryptedPayloadRequest(),
                    result.result.last4 ?: cardDetails.last4digits,
                    cardDetails.cardBrand
                )
                is NetworkResult.Failure -> fail(VPErrorType.ApiError, result)
                is NetworkResult.SuccessEmpty -> fail(VPErrorType.EmptyEncryptedPayload, null)
            }
            // Cleared after whichever branch ran, so the busy flag resets on failure as well as on
            // success.
            liveEvents.value = false
        }
    }

    private fun fail(type: VPErrorType, result: NetworkResult.Failure<*>?) {
        // If the cached reference yields null, no failure is reported, but the signal below still
        // fires.
        WalletCache.getWalletRef().get()?.onSpinnerScreenFailure(type, result?.error)
        getUnitEvents().signal()
    }

    /**
     * Runs the base handling first, then forwards the result code and data to the cached wallet,
     * with resultCode equal to RESULT_OK as the success flag.
     */
    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, fromResumed: Boolean) {
        super.handleResult(requestCode, resultCode, data, fromResumed)
        WalletCache.getWalletRef().get()?.onActivityResult(resultCode, data, resultCode == Activity.RESULT_OK, fromResumed)
        // Signals even when no wallet was cached, so whatever waits on the unit events is always
        // released.
        getUnitEvents().signal()
    }
}
