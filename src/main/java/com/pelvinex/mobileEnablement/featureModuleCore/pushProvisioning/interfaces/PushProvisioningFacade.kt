/*
 * Adapts the push-provisioning interface to a task-based handler. Each public operation wraps its
 * request and a result listener into a task and registers it with the PushProvisioningHandler
 * session. Results come back through small listener adapters: onSuccess becomes the caller's
 * success callback, onError becomes its failure callback, and onComplete is reported as a failure
 * with an internal error. A forwarding ProvisioningCallbacks object is handed to WalletCache at
 * construction, so wallet and activity events reach the same session. When testScenario is set,
 * the token-details and token-status listeners are wrapped for that scenario first.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import android.content.Context
import android.content.Intent
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cache.ProvisioningCallbacks
import com.pelvinex.mobileEnablement.pushProvisioning.cache.WalletCache
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.PushProvisioningHandler
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Registrar
import com.pelvinex.mobileEnablement.pushProvisioning.responses.DalviRixListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.ErrorListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.InitListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.ProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.TokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.VerifyListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.scenario.DelegatingTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.scenario.UpdateTokenStatusWrapper
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.CallbackTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.DalviRixTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SupportedWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.UpdateTokenStatusTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.WalletCodeTask
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * testScenario is read on each call, so changing it affects only later getTokenDetails and
 * updateTokenStatus requests.
 */
class PushProvisioningFacade(
    override val listener: VisaPushProvisioningListener,
    var testScenario: VPTestScenario? = null
) : VisaPushProvisioningInterface {

    /**
     * setupWallet uses this callback, and it reports nothing back to the caller, so completion is
     * simply ignored.
     */
    class EmptySetupWalletCallback : ProvisioningListener {
        override fun onComplete() {}
    }

    /**
     * Routes verifyWallet results to the per-call listener and passes the facade as the source.
     * onComplete is treated as a failure carrying an internal error rather than as a success.
     */
    class VerifyWalletCallbackAdapter(
        private val listener: VPVerifyWalletListener,
        private val owner: PushProvisioningFacade
    ) : VerifyListener {
        override fun onSuccess(message: VPVerifyWalletResponse) {
            listener.verifyWalletSuccess(owner, message)
        }

        override fun onComplete() {
            listener.verifyWalletFailure(owner, PushProvisioningErrors.createInternalError())
        }

        override fun onError(error: VPError) {
            listener.verifyWalletFailure(owner, error)
        }
    }

    /**
     * Uses the same mapping for token details. Success forwards the response, while both onError
     * and onComplete go to getTokenDetailsFailure, the latter with an internal error.
     */
    class TokenDetailsCallbackAdapter(
        private val listener: VPTokenDetailsListener,
        private val owner: PushProvisioningFacade
    ) : TokenDetailsListener {
        override fun onError(error: VPError) {
            listener.getTokenDetailsFailure(owner, error)
        }

        override fun onComplete() {
            listener.getTokenDetailsFailure(owner, PushProvisioningErrors.createInternalError())
        }

        override fun onSuccess(response: VPTokenDetailsResponse) {
            listener.getTokenDetailsSuccess(owner, response)
        }
    }

    /**
     * ErrorListener success carries no payload, so updateTokenStatusSuccess receives only the
     * facade.
     */
    class UpdateTokenStatusCallbackAdapter(
        private val listener: VPUpdateTokenStatusListener,
        private val owner: PushProvisioningFacade
    ) : ErrorListener {
        override fun onSuccess() {
            listener.updateTokenStatusSuccess(owner)
        }

        override fun onError(error: VPError) {
            listener.updateTokenStatusFailure(owner, error)
        }

        override fun onComplete() {
            listener.updateTokenStatusFailure(owner, PushProvisioningErrors.createInternalError())
        }
    }

    /**
     * One handler object serves as both the task registrar and the callback target. These fields
     * are declared before the init block, so callbacks is already assigned by the time
     * eventListener is handed to WalletCache.
     */
    private val session = PushProvisioningHandler(this, listener)
    private val dispatcher: Registrar = session
    private val callbacks: ProvisioningCallbacks = session

    /**
     * Forwards each ProvisioningCallbacks event to the session through callbacksOf. As a result,
     * WalletCache holds this wrapper rather than the session itself.
     */
    private val eventListener: ProvisioningCallbacks = object : ProvisioningCallbacks {
        override fun onActivityResult(
            requestCode: Int,
            data: Intent?,
            resultCode: Boolean,
            extra: Boolean
        ) {
            callbacksOf(this@PushProvisioningFacade).onActivityResult(requestCode, data, resultCode, extra)
        }

        override fun onSpinnerResumeCalled(data: CompletionCallback) {
            callbacksOf(this@PushProvisioningFacade).onSpinnerResumeCalled(data)
        }


        override fun onVCEHCardProvisionSuccess(result: Boolean) {
            callbacksOf(this@PushProvisioningFacade).onVCEHCardProvisionSuccess(result)
        }

        override fun onSpinnerScreenFailure(
            errorType: VPErrorType,
            networkError: NetworkError?
        ) {
            callbacksOf(this@PushProvisioningFacade).onSpinnerScreenFailure(errorType, networkError)
        }

        override fun onVCEHCardProvisionFailure(
            errorType: VPErrorType,
            networkError: NetworkError?
        ) {
            callbacksOf(this@PushProvisioningFacade).onVCEHCardProvisionFailure(errorType, networkError)
        }
    }

    init {
        // Runs on every construction and hands WalletCache the forwarder belonging to this facade.
        WalletCache.setWalletRef(eventListener)
    }

    /**
     * Results go to the facade-wide listener. onComplete is folded into onError with an internal
     * error, so the outcome is always either supportedWalletSuccess or supportedWalletFailure.
     */
    override fun getSupportedWallets(request: VPSupportedWalletRequest) {
        dispatcher.register(SupportedWalletTask(request, object : WalletListener {
            override fun onError(error: VPError) {
                listener.supportedWalletFailure(this@PushProvisioningFacade, error)
            }

            override fun onComplete() {
                onError(PushProvisioningErrors.createInternalError())
            }

            override fun onSuccess(message: VPSupportedWalletResponse) {
                listener.supportedWalletSuccess(this@PushProvisioningFacade, message)
            }
        }))
    }

    /**
     * The listener parameter shadows the facade's listener, so results go only to the per-call
     * listener. That listener is wrapped by DelegatingTokenDetailsListener for the request's
     * walletCode when testScenario is set, and used as is when it is null.
     */
    override fun getTokenDetails(request: VPTokenDetailsRequest, listener: VPTokenDetailsListener) {
        val wrappedListener = testScenario?.let {
            DelegatingTokenDetailsListener.create(
                it,
                listener,
                request.walletCode
            )
        } ?: listener
        dispatcher.register(
            TokenDetailsTask(
                request,
                TokenDetailsCallbackAdapter(wrappedListener, this)
            )
        )
    }

    /**
     * As in getSupportedWallets, onComplete is routed through this object's onError.
     * Initialization therefore ends in either initializationSuccess or initializationFailure.
     */
    override fun initialize() {
        dispatcher.register(CallbackTask(object : InitListener {
            override fun onSuccess(message: VPInitResponse) {
                listener.initializationSuccess(this@PushProvisioningFacade, message)
            }

            override fun onComplete() {
                onError(PushProvisioningErrors.createInternalError())
            }

            override fun onError(error: VPError) {
                listener.initializationFailure(this@PushProvisioningFacade, error)
            }
        }))
    }

    /**
     * The task is registered with a callback that ignores completion, so this call delivers no
     * result to any listener.
     */
    override fun setupWallet(walletCode: VPSupportedWalletCode) {
        dispatcher.register(WalletCodeTask(walletCode, EmptySetupWalletCallback()))
    }

    /**
     * Only data goes into the task. Success and failure, including onComplete as an internal
     * error, are reported on the facade-wide listener.
     */
    override fun startDalviRix(context: Context, data: VPDalviRixRequest) {
        dispatcher.register(
            DalviRixTask(
                data,
                object : DalviRixListener {
            override fun onError(error: VPError) {
                listener.dalviRixFailure(this@PushProvisioningFacade, error)
            }

            override fun onSuccess(response: VPDalviRixResponse) {
                listener.dalviRixSuccess(this@PushProvisioningFacade, response)
            }

            override fun onComplete() {
                listener.dalviRixFailure(
                    this@PushProvisioningFacade,
                    PushProvisioningErrors.createInternalError()
                )
            }
        }))
    }

    /**
     * Mirrors getTokenDetails: when testScenario is set, the per-call listener is first wrapped by
     * UpdateTokenStatusWrapper for the request's walletCode.
     */
    override fun updateTokenStatus(
        request: VPUpdateTokenStatusRequest,
        listener: VPUpdateTokenStatusListener
    ) {
        val wrappedListener =
            testScenario?.let { UpdateTokenStatusWrapper.forScenario(it, listener, request.walletCode) }
                ?: listener
        dispatcher.register(
            UpdateTokenStatusTask(
                request,
                UpdateTokenStatusCallbackAdapter(wrappedListener, this)
            )
        )
    }

    /**
     * Unlike getTokenDetails and updateTokenStatus, this method never applies testScenario; the
     * per-call listener is adapted directly.
     */
    override fun verifyWallet(request: VPVerifyWalletRequest, listener: VPVerifyWalletListener) {
        dispatcher.register(
            VerifyWalletTask(
                request,
                VerifyWalletCallbackAdapter(listener, this)
            )
        )
    }

    companion object {
        /**
         * Exposes the private callbacks field so the anonymous forwarder can reach the session. It
         * returns the same object that dispatcher refers to.
         */
        fun callbacksOf(facade: PushProvisioningFacade): ProvisioningCallbacks = facade.callbacks
    }

}
