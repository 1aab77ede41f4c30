/*
 * Lets a verify-wallet request's listener be answered later from a token's status.
 * ProvisionContinuation stores the listener of a VerifyWalletTask in the shared
 * pendingVerification field and then passes the request to the dispatcher. TokenStatusCheck reads
 * that same field to report success or an error. If ProvisionContinuation has not stored a
 * listener first, the status check reports nothing. WalletCallbackAdapter turns every wallet
 * callback into one readiness signal.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback
import com.pelvinex.mobileEnablement.pushProvisioning.dispatch.RequestHandler
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.responses.VerifyListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask
import kotlinx.coroutines.CoroutineScope

class PushProvisioningHandler(
    private val dispatcher: RequestHandler
) {

    /**
     * Shared state between the two nested classes. It stays null until a VerifyWalletTask passes
     * through ProvisionContinuation, and each later one overwrites it.
     */
    private var pendingVerification: VerifyListener? = null

    /**
     * Success, error and completion all call the same onReady, so the delegate learns that the
     * wallet query ended but not how it ended.
     */
    class WalletCallbackAdapter(
        private val delegate: CompletionCallback
    ) : WalletListener {

        override fun onSuccess(response: VPSupportedWalletResponse) {
            delegate.onReady()
        }

        override fun onError(error: VPError) {
            delegate.onReady()
        }

        override fun onComplete() {
            delegate.onReady()
        }
    }

    class TokenStatusCheck(
        private val owner: PushProvisioningHandler,
        private val token: VPToken?
    ) {

        // Reports an active Google token as a verified current-device token; anything else as a removed payment method.
        fun runSuspend(scope: CoroutineScope) {
            // A null token gives a null state, which fails the check below and falls through to
            // the removed-payment-method error.
            val state = token?.tokenStatus
            if (state == VPTokenStatus.GoogleTokenStateActive) {
                val handler = owner.pendingVerification
                // The reported token is rebuilt as a current-device token with fixed device
                // detail, keeping the checked token's status, provision status and reason.
                handler?.onSuccess(
                    VPVerifyWalletResponse(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(null, 1, null),
                            token!!.tokenStatus,
                            token.provisionStatus,
                            token.reason
                        )
                    )
                )
                return
            }

            val error = VPErrorMapper.mapNetworkError(VPErrorType.PaymentMethodRemoved)
            // With no stored listener, both branches do nothing.
            val handler = owner.pendingVerification
            handler?.onError(error)
        }
    }

    class ProvisionContinuation(
        private val owner: PushProvisioningHandler,
        private val request: Supplier
    ) {

        private val walletRequest: Supplier
            get() = request

        // Remembers the listener of a verify-wallet request before handing the request to the dispatcher.
        suspend fun runSuspend(scope: CoroutineScope) {
            val supplier = walletRequest
            // Only VerifyWalletTask requests replace the stored listener; other requests leave it
            // unchanged.
            if (supplier is VerifyWalletTask) {
                owner.pendingVerification = supplier.listener
            }
            // The listener is stored before this call, so it is already in place when the
            // dispatcher handles the request.
            owner.dispatcher.handle(request)
        }
    }
}
