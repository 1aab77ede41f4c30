/*
 * Sends a provisioning confirmation request to the confirm-provisioning service and reports the
 * outcome to analytics. confirm forwards to submit, which picks the request shape: a payload
 * carrying the JSON intent when one is given, otherwise one carrying the account token, and
 * nothing when both are null. Both shapes also carry the request taken from
 * PushProvisioningState's service. A success result triggers one tracked event, and a failure
 * result triggers a detailed event with the token and the error's status code. The event labels
 * come from decode, which rebuilds strings character by character through reflectively loaded
 * methods cached in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.confirm

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.api.ConfirmProvisioningService
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import java.lang.reflect.Method

/**
 * Dedicated class to send provisioning confirmation events.
 */
internal class ProvisioningConfirmer {

    /**
     * Sends confirmation event.
     *
     * @param jsonIntent Intent payload. When present it is sent instead of [accountToken].
     * @param eventType Type of the confirmation response.
     * @param accountToken Account token, sent when [jsonIntent] is absent.
     * @param reason Reason for the confirmation event.
     */
    suspend fun confirm(
        jsonIntent: String? = null,
        eventType: ProvisioningModel.ProvisioningRequestType,
        accountToken: String? = null,
        reason: String?,
    ) {
        // The call suspends until the network result has been handled, including the analytics
        // event it triggers.
        submit(jsonIntent, eventType, accountToken, reason)
    }

    private suspend fun submit(
        jsonIntent: String?,
        eventType: ProvisioningModel.ProvisioningRequestType,
        accountToken: String?,
        reason: String?,
    ) {
        // Branch order matters: with jsonIntent = "{...}" and accountToken = "t1", only the intent
        // branch runs, yet on failure "t1" is still reported as qualifier and reference. With both
        // null, no branch matches and neither a request nor an analytics event is made.
        when {
            // Full flow: sent without an account token.
            jsonIntent != null -> when (val result = getProvisioningService()
                .confirmProvisioning(
                    request = ProvisioningModel.ConfirmProvisioningRequest(
                        jsonIntent = jsonIntent,
                        eventType = eventType.name,
                        request = PushProvisioningState.getService().request,
                        reason = reason
                    )
                )) {
                is NetworkResult.Success -> result.apply {
                    statusCode
                    headers
                    this.result
                    // The success event takes no arguments, so nothing from the status code,
                    // headers or body reaches analytics.
                    notifySuccess()
                }
                is NetworkResult.Failure -> reportFailure(
                    qualifier = accountToken ?: decode("", 54941 - TextUtils.indexOf("", "")).intern(),
                    code = result.error.getStatusCode().toString(),
                    reference = accountToken ?: decode("", Color.green(0) + 54941).intern()
                )
                else -> {}
            }
            // Async flow: pass the account token.
            accountToken != null -> when (val result = getProvisioningService()
                .confirmProvisioning(
                    request = ProvisioningModel.ConfirmProvisioningRequest(
                        eventType = eventType.name,
                        accountToken = ProvisioningModel.ProvisioningAccountToken(token = accountToken),
                        request = PushProvisioningState.getService().request,
                        reason = reason
                    )
                )) {
                is NetworkResult.Success -> result.apply {
                    statusCode
                    headers
                    this.result
                    notifySuccess()
                }
                is NetworkResult.Failure -> reportFailure(
                    accountToken,
                    result.error.getStatusCode().toString(),
                    accountToken
                )
                else -> {}
            }
            // No intent and no token provided: nothing is sent.
        }
    }

    /**
     * Neither label depends on the request or its result; both are produced by decode from fixed
     * expressions.
     */
    private fun notifySuccess() {
        val length = PointF.length(0.0f, 0.0f)
        MepAnalyticsReporter.trackEvent(
            decode("", Drawable.resolveOpacity(0, 0) + 54083).intern(),
            decode("", 29587 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)).intern()
        )
    }

    /**
     * Arguments reach the detailed event in this order: two decoded labels, then qualifier, the
     * status code as text, and reference. The intent branch substitutes a decoded label when the
     * token is null.
     */
    private fun reportFailure(qualifier: String, code: String, reference: String) {
        MepAnalyticsReporter.trackDetailedEvent(
            decode("", 54082 - Process.getGidForName("")).intern(),
            decode("", (ViewConfiguration.getScrollBarSize() shr 8) + 13523).intern(),
            qualifier,
            code,
            reference
        )
    }

    /**
     * A service instance is requested on every call. The !! turns a null from the factory into a
     * NullPointerException, and the cast throws ClassCastException for another type; either
     * propagates out of confirm.
     */
    private fun getProvisioningService(): ConfirmProvisioningService {
        return ServiceFactory.create(ServiceType.ANDROID_CONFIRM_PROVISIONING)!! as ConfirmProvisioningService
    }

    private companion object {
        /**
         * Combined by XOR with a second constant in decode to form the mask applied to each
         * intermediate value.
         */
        private const val STRING_KEY = 2139317023485480164L

        /**
         * Decodes an obfuscated string literal through reflectively loaded helper methods.
         */
        private fun decode(encoded: String, key: Int): String {
            // Each output character comes from one character of encoded, so the result has exactly
            // encoded's length.
            val chars = encoded.toCharArray()
            // One shared state carries the key and the current index into every reflected call.
            // Both loops test state.index and never change it themselves, so they depend on the
            // advance method to move it forward before they can end.
            val state = PairState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val value = try {
                    // The per-character method is resolved once and cached under this key; later
                    // iterations and later decode calls reuse it.
                    var method = ReflectionCache.cache[-68272596]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val maxVolume = AudioTrack.getMaxVolume()
                        method = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (packedPosition.compareTo(0L) + 56811).toChar(),
                            1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.cache[-68272596] = method
                    }
                    (method as Method).invoke(null, chars[index].code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the original
                    // exception to the caller.
                    throw e.cause ?: e
                }
                // The mask is the same for every character, so per-character variation comes only
                // from the reflected method and the state it sees.
                values[index] = value xor (STRING_KEY xor 0x35adf9d39a8d45d8L)
                try {
                    // Advances the state after each character. The second loop uses the same cache
                    // key, so whichever loop resolves the method first supplies it to both.
                    var method = ReflectionCache.cache[373511451]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0') + 51,
                            (56811 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            TextUtils.getOffsetAfter("", 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val decoded = CharArray(length)
            // The reset is required because the first loop leaves the index at the end; without it
            // the second loop would write no characters.
            state.index = 0
            while (state.index < chars.size) {
                // toInt followed by toChar keeps only the low 16 bits of each value, so any higher
                // bits left by the XOR are dropped.
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.cache[373511451]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.loadClass(
                            KeyEvent.getModifierMetaStateMask().toByte() + 51,
                            (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            1 - elapsedRealtime.compareTo(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(decoded)
        }
    }
}
