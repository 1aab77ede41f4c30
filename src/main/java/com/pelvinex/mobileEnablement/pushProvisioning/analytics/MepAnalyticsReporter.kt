/*
 * Every method sends through one IMepAnalytics instance for the push provisioning component. The
 * client method, or for device events the device string, becomes the event name, and the key
 * constants fix the parameter names. Several public methods simply forward to another, so
 * differently named calls record identical events.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.analytics

import android.content.Context
import com.pelvinex.mobileEnablement.mepAnalytics.IMepAnalytics
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway

/**
 * Records the push provisioning events: each call becomes one analytics event of the push
 * provisioning component, named after the client method and carrying the server method, the
 * failure reason and its HTTP and SDK codes, the device and the wallet where given.
 */
object MepAnalyticsReporter {
    private const val COMPONENT = "pushProvisioning"
    private const val SERVER_METHOD = "serverMethod"
    private const val FAILURE_REASON = "failureReason"
    private const val FAILURE_HTTP_CODE = "failureReasonHttpCode"
    private const val FAILURE_MEP_CODE = "failureReasonMepCode"
    private const val DEVICE = "device"
    private const val WALLET = "wallet"

    /**
     * Held for the whole process by this object. It stays null until initAnalytics or the first
     * tracking call creates it.
     */
    private var analytics: IMepAnalytics? = null

    /**
     * Creates and caches the instance on first use, so tracking works even if initAnalytics was
     * never called.
     */
    private fun analytics(): IMepAnalytics =
        analytics ?: MepAnalyticsGateway.createInstance(COMPONENT).also { analytics = it }

    /**
     * Always replaces any cached instance with a new one from MepAnalyticsGateway.
     */
    fun initAnalytics(context: Context?) {
        analytics = MepAnalyticsGateway.createInstance(COMPONENT)
    }

    fun trackEvent(clientMethod: String, serverMethod: String) {
        // Sends only the server method as a parameter.
        analytics().trackEvent(clientMethod, mapOf(SERVER_METHOD to serverMethod))
    }

    fun trackMetric(clientMethod: String, wallet: String) {
        // Records an ordinary event whose only parameter is the wallet; for example,
        // trackMetric("addCard", "GooglePay") sends {wallet=GooglePay}.
        analytics().trackEvent(clientMethod, mapOf(WALLET to wallet))
    }

    fun reportFailure(
        clientMethod: String,
        serverMethod: String,
        failureReason: String,
        failureReasonHttpCode: String,
        failureReasonMepCode: String
    ) {
        // All four values are sent as strings, so a numeric HTTP code must already be text, for
        // example "404".
        analytics().trackEvent(
            clientMethod,
            mapOf(
                SERVER_METHOD to serverMethod,
                FAILURE_REASON to failureReason,
                FAILURE_HTTP_CODE to failureReasonHttpCode,
                FAILURE_MEP_CODE to failureReasonMepCode
            )
        )
    }

    /**
     * Forwards unchanged to reportFailure, so its events cannot be told apart from those of
     * reportFailure or trackDetailedEvent.
     */
    fun trackFullEvent(
        clientMethod: String,
        serverMethod: String,
        failureReason: String,
        failureReasonHttpCode: String,
        failureReasonMepCode: String
    ) = reportFailure(clientMethod, serverMethod, failureReason, failureReasonHttpCode, failureReasonMepCode)

    /**
     * Another pass-through to reportFailure, with the same parameter order.
     */
    fun trackDetailedEvent(
        clientMethod: String,
        serverMethod: String,
        failureReason: String,
        failureReasonHttpCode: String,
        failureReasonMepCode: String
    ) = reportFailure(clientMethod, serverMethod, failureReason, failureReasonHttpCode, failureReasonMepCode)

    fun trackDeviceEvent(device: String, failureReasonMepCode: String, failureReason: String, wallet: String) {
        // The device string serves both as the event name and as the device parameter, and no
        // server method is sent.
        analytics().trackEvent(
            device,
            mapOf(DEVICE to device, FAILURE_MEP_CODE to failureReasonMepCode, FAILURE_REASON to failureReason, WALLET to wallet)
        )
    }

    fun trackError(clientMethod: String, failureReasonMepCode: String, failureReason: String, wallet: String) {
        // Unlike reportFailure, this sends no server method or HTTP code, only the MEP code, the
        // reason and the wallet.
        analytics().trackEvent(
            clientMethod,
            mapOf(FAILURE_MEP_CODE to failureReasonMepCode, FAILURE_REASON to failureReason, WALLET to wallet)
        )
    }

    /**
     * Forwards to trackError, so events from both methods look the same.
     */
    fun trackFailure(clientMethod: String, failureReasonMepCode: String, failureReason: String, wallet: String) =
        trackError(clientMethod, failureReasonMepCode, failureReason, wallet)

    fun trackCrash(name: String, stackTrace: String) {
        // Crashes bypass the parameter map and are passed to the analytics instance's crash call
        // with name and stack trace as given.
        analytics().trackCrash(name, stackTrace)
    }
}
