/*
 * Builds the suspend blocks a caller runs to answer a wallet verification or to report a failure.
 * reportError maps the network error to a VPError, obtains two method-name strings from the
 * companion's decode routine, sends them with the error's description and codes to
 * MepAnalyticsReporter, then passes the error to dispatchError on the main dispatcher.
 * handleUnknownStatus and handleProvisionedStatus each give the listener's onSuccess a new VPToken
 * for the current device, copying status and reason from the given token where present. Every
 * public method returns a lambda, so nothing happens until that lambda is invoked in a coroutine
 * scope.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharPermuter
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper as ErrorMapperImpl
import com.pelvinex.mobileEnablement.pushProvisioning.responses.VerifyListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PushProvisioningHandler {

    /**
     * Both strings are decoded again on each run of the block; the clock reading's sign, reduced
     * to -1, 0 or 1, is the first offset. With a null networkError the safe call yields null and
     * toString turns it into the text "null", so the HTTP code argument is never a Kotlin null.
     */
    internal fun reportError(errorType: VPErrorType, networkError: NetworkError?): suspend CoroutineScope.() -> Unit = {
        val vpError = ErrorMapperImpl.mapNetworkError(errorType, networkError)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val clientMethodOut = arrayOfNulls<Any>(1)
        decode("", if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1, clientMethodOut)
        val clientMethod = (clientMethodOut[0] as String).intern()
        val serverMethodOut = arrayOfNulls<Any>(1)
        decode("", -KeyEvent.getModifierMetaStateMask().toByte(), serverMethodOut)
        val serverMethod = (serverMethodOut[0] as String).intern()
        MepAnalyticsReporter.reportFailure(
            clientMethod = clientMethod,
            serverMethod = serverMethod,
            failureReason = vpError.type.description,
            failureReasonHttpCode = networkError?.getStatusCode().toString(),
            failureReasonMepCode = vpError.type.code
        )
        withContext(Dispatchers.Main) {
            // dispatchError runs on the main thread, and only after the analytics call has
            // returned.
            dispatchError(vpError)
        }
    }

    /**
     * Receives the mapped error from reportError on the main dispatcher.
     */
    internal fun dispatchError(error: VPError) {
    }

    /**
     * Reports success even for an unknown status: the provision status is fixed to
     * AlreadyProvisioned, and only the token status falls back to Unknown when token is null. The
     * device detail is always a newly constructed VPDeviceDetail, not taken from the token.
     */
    internal fun handleUnknownStatus(callback: VerifyListener, token: VPToken?): suspend CoroutineScope.() -> Unit = {
        callback.onSuccess(VPVerifyWalletResponse(
            VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                token?.tokenStatus ?: VPTokenStatus.Unknown,
                VPProvisionStatus.AlreadyProvisioned,
                token?.reason
            )
        ))
    }

    /**
     * Unlike handleUnknownStatus, both statuses come from the token when present; a null token
     * gives AlreadyProvisioned, AlreadyProvisionedAndSetAsDefault and a null reason.
     */
    internal fun handleProvisionedStatus(callback: VerifyListener, token: VPToken?): suspend CoroutineScope.() -> Unit = {
        callback.onSuccess(VPVerifyWalletResponse(
            VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                token?.tokenStatus ?: VPTokenStatus.AlreadyProvisioned,
                token?.provisionStatus ?: VPProvisionStatus.AlreadyProvisionedAndSetAsDefault,
                token?.reason
            )
        ))
    }

    companion object {
        /**
         * XORed with a second constant to seed permute, and passed unchanged as the third argument
         * of every per-character call.
         */
        private const val CIPHER_KEY = -6969844211401228104L

        // Decodes an obfuscated string literal; the result is written to out[0].
        private fun decode(encoded: String?, offset: Int, out: Array<Any?>) {
            val source = encoded?.toCharArray()
            val permuter = CharPermuter()
            // The first four returned chars act as a header: the loop starts at index 4, mixes
            // each later char with header char index % 4, and the result string leaves them out.
            // At index 9, position is 5 and the mix uses chars[1].
            val chars = CharPermuter.permute(CIPHER_KEY xor 0x18c641c7849e125fL, source, offset)
            // The loop body never changes index itself, so progress depends on the step call that
            // receives permuter.
            permuter.index = 4
            while (permuter.index < chars.size) {
                val index = permuter.index
                val position = index - 4
                permuter.position = position
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val cache = ReflectionCache.cache
                val decodedChar: Char
                try {
                    val args = arrayOf<Any?>(mixed, position.toLong(), CIPHER_KEY)
                    // The reflective lookup happens once and is stored in the shared
                    // ReflectionCache.cache under a fixed key, so later characters and later
                    // decode calls reuse it.
                    var charMethod = cache[2139573892]
                    if (charMethod == null) {
                        val type = ReflectionCache.loadClass(
                            50 - View.getDefaultSize(0, 0),
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 56811).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        charMethod = type.getMethod("", longType, longType, longType)
                        cache[2139573892] = charMethod
                    }
                    decodedChar = (charMethod as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // A failure inside the invoked method arrives wrapped; rethrowing its cause
                    // surfaces that exception, and other failures are rethrown as they are.
                    throw e.cause ?: e
                }
                // Writing in place is safe for the mixing, because index % 4 is always below 4, so
                // header chars are never overwritten.
                chars[index] = decodedChar
                try {
                    val args = arrayOf<Any?>(permuter, permuter)
                    var stepMethod = cache[1220804895]
                    if (stepMethod == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        // The class lookup arguments are derived from platform values, each
                        // reduced to a small number or char.
                        val classIndex = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 49
                        val classKey = (Color.red(0) + 56811).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        stepMethod = (ReflectionCache.loadClass(
                            classIndex,
                            classKey,
                            if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1220804895] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the header; a 9-char array yields a 5-char string.
            out[0] = String(chars, 4, chars.size - 4)
        }
    }
}
