/*
 * start chains two asynchronous steps through callbacks. The DisplayConfig object receives the
 * verification outcome; on success it creates an authorization handler, whose ResultCallback
 * reports to the caller's listener. Each of the five callback paths ends in one call to either
 * initializationSuccess or initializationFailure on that listener. isAllowed is changed only by
 * the two lifecycle hooks, and start itself never reads it.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileEnablement.displayCard.am.PlayIntegrityRequestConfig
import com.pelvinex.mobileEnablement.displayCard.callback.LoadListener
import com.pelvinex.mobileEnablement.displayCard.callback.ResultCallback
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.errors.VicErrorFactory
import com.pelvinex.mobileEnablement.displayCard.factory.CardDisplayFactory
import com.pelvinex.mobileEnablement.displayCard.h.AuthorizationHandlerFactory
import com.pelvinex.mobileEnablement.displayCard.settings.AppInfoSource
import com.pelvinex.mobileEnablement.displayCard.verification.DisplayConfig
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Starts the card session once the SDK's configuration is loaded: the app and device are verified
 * with Play Integrity, then the device is authorized, and the signed nonce the authorization
 * returns completes the core initialization. While the app is in the background no new device
 * registration is started.
 */
object CardSessionStarter {

    @Volatile
    var isAllowed: Boolean = true
        /**
         * The private setter leaves onAppBackground and onAppForeground as the only writers. The
         * flag starts true, so registration stays allowed until the first background event.
         */
        private set

    fun onAppBackground() {
        isAllowed = false
    }

    fun onAppForeground() {
        isAllowed = true
    }

    /**
     * Returns as soon as verification is started; results arrive later through listener. The
     * environment and HTTP config are read once into locals, so verification and authorization
     * receive the same objects.
     */
    fun start(core: VisaInAppCoreInterface, session: AppInfoSource, listener: VisaInAppCoreListener) {
        val context = ApplicationContextProvider.context
        val environment = InAppSdkController.getActiveEnvironment()
        val http = InAppSdkController.getHttpConfig()
        // Built before verification starts so the factory can be handed these callbacks.
        // onVerified is the only path that leads to device authorization.
        val authorize = object : DisplayConfig {
            override fun onVerified() {
                AuthorizationHandlerFactory.create(environment, http, object : ResultCallback {
                    override fun onSuccess(handler: LoadListener, response: AuthorizationResponse) {
                        // The encrypted nonce from the authorization response is handed as is to
                        // the init response.
                        listener.initializationSuccess(core, VICInitResponse(response.encNonce))
                    }

                    override fun onError(handler: LoadListener, error: NetworkError) {
                        // The network error is kept as the cause under DeviceAuthorizationFailed,
                        // which separates authorization failures from the Play Integrity failures
                        // below.
                        listener.initializationFailure(core, VicErrorFactory.createNetworkError(VICErrorType.DeviceAuthorizationFailed, error))
                    }
                }).onLoaded(
                    AuthorizationRequest(InAppSdkController.getAppVersion(), Build.VERSION.RELEASE, session.getPackageName(context))
                )
            }

            override fun onVerificationFailed(error: NetworkError) {
                // The verification error is wrapped with its network cause under
                // PlayIntegrityCheckFailed.
                listener.initializationFailure(core, VicErrorFactory.createNetworkError(VICErrorType.PlayIntegrityCheckFailed, error))
            }

            override fun onTokenRequestFailed() {
                // No network error exists when the token request itself fails, so the error is
                // built from the type alone.
                listener.initializationFailure(core, VicErrorFactory.createNetworkError(VICErrorType.PlayIntegrityCheckFailed))
            }
        }
        // Each call creates its own IO scope for the verification work. The integrity request uses
        // context.packageName, while the later authorization request uses
        // session.getPackageName(context).
        CardDisplayFactory.create(context, environment, http, authorize, CoroutineScope(Dispatchers.IO))
            .startVerification(
                PlayIntegrityRequestConfig(InAppSdkController.getInAppConfig().appId, InAppSdkController.getDeviceId(), context.packageName)
            )
    }
}
