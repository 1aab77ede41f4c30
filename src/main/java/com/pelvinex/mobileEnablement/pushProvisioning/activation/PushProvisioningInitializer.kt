/*
 * Starts push-provisioning setup by initializing a core interface, then turns its success or
 * failure callback into a call on a caller-supplied InitListener. start stores the listener from
 * the task, sets up analytics and calls initialize. The core reports back through coreListener,
 * which launches a SuccessHandler or FailureHandler coroutine. Each handler records an analytics
 * event, then hands off to notifySuccess or notifyFailure, which switch to the main dispatcher
 * before calling the listener. The callback field is the only state that start shares with the
 * listener, so start must run before the core reports a result.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Bindable
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.TaskLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntBox
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairState
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.CallbackTask
import com.pelvinex.mobileEnablement.pushProvisioning.responses.InitListener
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Binds an InitListener, which start takes from a CallbackTask.
 */
class PushProvisioningInitializer: Bindable<InitListener, CallbackTask> {
    /**
     * Set only by start. While it is null, any result the core reports is dropped, because both
     * listener overrides guard on it with let.
     */
    private var callback: InitListener? = null
    /**
     * Fetched once when the instance is built. Its application context feeds analytics setup in
     * start, and the whole interface is handed to PushProvisioningState on success.
     */
    private val configInterface: VisaInAppConfigInterface =
        VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
    /**
     * Property initializers run top to bottom, so this object must stay declared above
     * coreInterface, which receives it at construction.
     */
    private val coreListener: VisaInAppCoreListener = object : VisaInAppCoreListener {
        override fun initializationFailure(
            plugin: VisaInAppCoreInterface,
            error: VICError
        ) {
            // The handler receives the listener captured at this moment, so a later start with a
            // different task does not redirect a failure already in flight.
            callback?.let { cb->
                TaskLauncher.launch(cb) { FailureHandler(error, this@PushProvisioningInitializer, cb).runSuspend(this) }
            }
        }

        override fun initializationSuccess(
            plugin: VisaInAppCoreInterface,
            response: VICInitResponse
        ) {
            // Logs only the length of the nonce, not its content.
            Logger.log("${response.signedNonce.length}")
            // Same pattern as the failure path: the success handler runs inside the coroutine
            // TaskLauncher starts for this listener and receives that coroutine's scope.
            callback?.let { cb->
                TaskLauncher.launch(cb) { SuccessHandler(this@PushProvisioningInitializer, cb, response).runSuspend(this) }
            }
        }

    }
    /**
     * Created with coreListener, so results of initialize come back through the two overrides
     * above.
     */
    private var coreInterface: VisaInAppCoreInterface =
        VisaInAppCoreInterfaceFactory.createCoreInterface(coreListener)

    /**
     * Order matters: the listener is stored before initialize is called, so a result that arrives
     * quickly still finds a non-null callback.
     */
    suspend fun start(task: CallbackTask) {
        callback = task.target
        MepAnalyticsReporter.initAnalytics(configInterface.getApplicationContext())
        // The seed for decodeText is a platform value shifted right by 8, plus a fixed base. The
        // decoded text is interned, so equal strings share one pooled instance.
        Logger.log(
            decodeText(
                "", (ViewConfiguration.getScrollBarSize() shr 8) + 47681
            ).intern()
        )
        // Starts initialization. The outcome is delivered later through coreListener rather than
        // returned here.
        coreInterface.initialize()
        val minVolume = AudioTrack.getMinVolume()
        // The seed subtracts the sign of the minimum track volume (-1, 0 or 1) from a fixed base,
        // so it moves by at most one either way.
        Logger.log(
            decodeText(
                "", 21383 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
            ).intern()
        )
    }

    /**
     * Handles a failed initialization: it converts the core error, records a detailed analytics
     * event, then notifies the listener on the main dispatcher.
     */
    private class FailureHandler(
        private val vicError: VICError,
        private val outer: PushProvisioningInitializer,
        private val callback: InitListener
    ) {
        suspend fun runSuspend(scope: CoroutineScope) {
            // VPErrorMapper turns the core error into the error the listener receives. Its type
            // supplies both the description and the code sent to analytics.
            val error: VPError =
                VPErrorMapper.mapVicError(vicError)
            // Picks the analytics label for the failure. Each listed error type has its own decode
            // length argument, and every other type falls through to the else branch.
            val str = when (vicError.errorType) {
                VICErrorType.DeviceRootDetection -> {
                    decodePairText(
                        "", TextUtils.lastIndexOf("", '0', 0, 0) + 7
                    ).intern()
                }
                VICErrorType.HookDetection -> {
                    decodePairText(
                        "", View.MeasureSpec.getMode(0) + 6
                    ).intern()
                }
                VICErrorType.DeviceRegistrationFailed -> {
                    decodePairText(
                        "", TextUtils.indexOf("", "", 0, 0) + 24
                    ).intern()
                }
                VICErrorType.DeviceAuthenticationFailed -> {
                    decodePairText(
                        "", MotionEvent.axisFromString("") + 20
                    ).intern()
                }
                VICErrorType.DeviceAuthorizationFailed -> {
                    decodePairText(
                        "", ExpandableListView.getPackedPositionType(
                            0L
                        ) + 19
                    ).intern()
                }
                VICErrorType.PlayIntegrityCheckFailed -> {
                    decodePairText(
                        "", KeyEvent.normalizeMetaState(0) + 25
                    ).intern()
                }
                else -> {
                    decodePairText(
                        "", View.MeasureSpec.getSize(0) + 19
                    ).intern()
                }
            }
            // Event name shared by every failure, decoded with its own length argument.
            val s = decodePairText(
                "", 17 - View.resolveSize(0, 0)
            ).intern()
            val description: String = error.type.description
            // The status code argument is the string form of a nullable value. When networkError
            // is null, analytics receives the text "null" rather than an empty value.
            MepAnalyticsReporter.trackDetailedEvent(
                s,
                str,
                description,
                (vicError.networkError?.getStatusCode()).toString(),
                error.type.code
            )
            // Runs after analytics has been recorded, and suspends until the listener's onError
            // has run on the main thread.
            outer.notifyFailure(callback, error)
        }

        /**
         * Each handler's companion has its own four character keys. The decoders in the two
         * handlers share structure and cache slots but mix in different keys.
         */
        companion object {
            private const val charKeyB = '\ueaeb'
            private const val charKeyG = '\uaf1e'
            private const val charKeyI = '\udb4c'
            private const val charKeyJ = '\u7e09'

            // Decodes an obfuscated string pair by pair in 16 rounds through reflectively resolved helpers.
            private fun decodePairText(encoded: String, length: Int): String {
                // Works on two characters per step: the input is read in pairs starting at
                // state.index, and the result buffer matches the input size.
                val chars = encoded.toCharArray()
                val state = PairState()
                val result = CharArray(chars.size)
                // PairState carries the cursor. The loop ends only when the reflective helper
                // below advances state.index, because nothing else in this method changes it.
                state.index = 0
                val pair = CharArray(2)
                while (state.index < chars.size) {
                    var position = state.index
                    pair[0] = chars[position]
                    position++
                    pair[1] = chars[position]
                    // The round value starts at 58224 and drops by 40503 after each of the 16
                    // rounds, ending at 58224 - 16 × 40503 = -589824 as an Int.
                    var sum = 58224
                    for (round in 0 until 16) {
                        val low = pair[1]
                        val high = pair[0]
                        // Mixes the high character with the round value and a key derived from
                        // charKeyJ. The XOR with the long constant is cut to its low 32 bits by
                        // toInt, then to 16 bits by toChar.
                        val mixedHigh = (high.code + sum) xor
                            ((high.code shl 4) + (charKeyJ.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                        val shiftedHigh = high.code ushr 5
                        val cache = ReflectionCache.methodCache
                        val newLow = try {
                            // Helpers are looked up by integer key in the shared method cache. The
                            // class is loaded and the four-int method resolved only on a miss, and
                            // the result is stored for later calls.
                            var method = cache[-338420484]
                            if (method == null) {
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                // The first loadClass argument adds the sign of a packed list
                                // position (-1, 0 or 1) to a base. The other two arguments are
                                // built the same way from platform values.
                                method = (ReflectionCache.loadClass(
                                    (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 51,
                                    (View.MeasureSpec.getMode(0) + 56811).toChar(),
                                    ViewConfiguration.getJumpTapTimeout() shr 16
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-338420484] = method
                            }
                            (method as Method).invoke(null, low.code, mixedHigh, shiftedHigh, charKeyG.code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions thrown by the helper, so the cause is
                            // rethrown to surface the helper's own exception. A failure without a
                            // cause is rethrown as is.
                            throw e.cause ?: e
                        }
                        // The low character is replaced first, and this new value, not the old
                        // one, feeds the mixing for the high character in the same round.
                        pair[1] = newLow
                        val currentHigh = pair[0]
                        val mixedLow = (newLow.code + sum) xor
                            ((newLow.code shl 4) + (charKeyB.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                        val shiftedLow = newLow.code ushr 5
                        val newHigh = try {
                            // Uses the same cache key as the lookup above, so whichever call
                            // resolves it first supplies the method for both. The load arguments
                            // here matter only if the slot is still empty.
                            var method = cache[-338420484]
                            if (method == null) {
                                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                method = (ReflectionCache.loadClass(
                                    (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 49,
                                    (View.MeasureSpec.getSize(0) + 56811).toChar(),
                                    ViewConfiguration.getLongPressTimeout() shr 16
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-338420484] = method
                            }
                            (method as Method).invoke(null, currentHigh.code, mixedLow, shiftedLow, charKeyI.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // The high character is written back only after both halves of the round
                        // are done.
                        pair[0] = newHigh
                        sum -= 40503
                    }
                    val index = state.index
                    // Both decoded characters go to the positions they were read from, so the
                    // output keeps the input order.
                    result[index] = pair[0]
                    result[index + 1] = pair[1]
                    // A second helper, cached under its own key, receives the PairState twice. The
                    // loop relies on it to move the cursor to the next pair.
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1985795558]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                View.MeasureSpec.getSize(0) + 50,
                                (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                                View.combineMeasuredStates(0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1985795558] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Only the first length characters are kept, so length must not exceed the input
                // size. The rest of the buffer is discarded.
                return String(result, 0, length)
            }
        }
    }

    /**
     * Handles a successful initialization: it publishes the config to PushProvisioningState,
     * records an analytics event and passes the signed nonce to the listener.
     */
    private class SuccessHandler(
        private val outer: PushProvisioningInitializer,
        private val callback: InitListener,
        private val response: VICInitResponse
    ) {
        suspend fun runSuspend(scope: CoroutineScope) {
            val config: VisaInAppConfigInterface = outer.configInterface
            // Configuration happens before the listener is notified, so code triggered by
            // onSuccess sees PushProvisioningState already set up.
            PushProvisioningState.configure(config)
            val s = decodePairText(
                "", 17 - (ViewConfiguration.getPressedStateDuration() shr 16)
            ).intern()
            // The value's length argument adjusts a base of 20 by the sign of the elapsed-realtime
            // clock.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            MepAnalyticsReporter.trackEvent(
                s, decodePairText("", 20 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).intern()
            )
            // Runs last, and suspends until onSuccess has returned on the main thread.
            outer.notifySuccess(callback, response)
        }

        companion object {
            /**
             * These key values differ from the failure handler's, so the same encoded input would
             * decode differently here.
             */
            private const val charKeyA = '\u46c8'
            private const val charKeyG = '\ud983'
            private const val charKeyH = '\ucd47'
            private const val charKeyJ = '\uebd5'

            // Decodes an obfuscated string pair by pair in 16 rounds through reflectively resolved helpers.
            private fun decodePairText(encoded: String, length: Int): String {
                // Same pair-wise, 16-round scheme as the failure handler's decoder. Only the keys
                // and the loadClass argument expressions differ. The cache keys are the same, so a
                // method resolved by either decoder is reused by the other.
                val chars = encoded.toCharArray()
                val state = PairState()
                val result = CharArray(chars.size)
                state.index = 0
                val pair = CharArray(2)
                while (state.index < chars.size) {
                    var position = state.index
                    pair[0] = chars[position]
                    position++
                    pair[1] = chars[position]
                    var sum = 58224
                    for (round in 0 until 16) {
                        val low = pair[1]
                        val high = pair[0]
                        val mixedHigh = (high.code + sum) xor
                            ((high.code shl 4) + (charKeyH.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                        val shiftedHigh = high.code ushr 5
                        val cache = ReflectionCache.methodCache
                        val newLow = try {
                            var method = cache[-338420484]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (ViewConfiguration.getLongPressTimeout() shr 16) + 50,
                                    (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                    -1 - TextUtils.lastIndexOf("", '0', 0, 0)
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-338420484] = method
                            }
                            (method as Method).invoke(null, low.code, mixedHigh, shiftedHigh, charKeyG.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        pair[1] = newLow
                        val currentHigh = pair[0]
                        val mixedLow = (newLow.code + sum) xor
                            ((newLow.code shl 4) + (charKeyA.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                        val shiftedLow = newLow.code ushr 5
                        val newHigh = try {
                            var method = cache[-338420484]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    View.MeasureSpec.getMode(0) + 50,
                                    (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                    TextUtils.indexOf("", "", 0)
                                ) as Class<*>).getMethod(
                                    "",
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-338420484] = method
                            }
                            (method as Method).invoke(null, currentHigh.code, mixedLow, shiftedLow, charKeyJ.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        pair[0] = newHigh
                        sum -= 40503
                    }
                    val index = state.index
                    result[index] = pair[0]
                    result[index + 1] = pair[1]
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1985795558]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                50 - View.resolveSizeAndState(0, 0, 0),
                                (Color.red(0) + 56811).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1985795558] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result, 0, length)
            }
        }
    }

    /**
     * Wraps the listener's error call. notifyFailure runs it on the main dispatcher.
     */
    private class FailureNotifier(
        private val callback: InitListener,
        private val error: VPError
    ) {
        suspend fun runSuspend(scope: CoroutineScope) {
            callback.onError(error)
        }
    }
    private class SuccessNotifier(
        private val callback: InitListener,
        private val response: VICInitResponse
    ) {
        suspend fun runSuspend(scope: CoroutineScope) {
            // Converts the core response to VPInitResponse, carrying over only signedNonce.
            callback.onSuccess(VPInitResponse(response.signedNonce))
        }
    }

    /**
     * withContext switches to the main dispatcher for the listener call, then returns to the
     * caller's context, so the handler coroutine waits for the listener to finish.
     */
    private suspend fun notifySuccess(
        callback: InitListener,
        response: VICInitResponse
    ) {
        withContext(Dispatchers.Main) {
            SuccessNotifier(callback, response).runSuspend(this)
        }
    }

    /**
     * Failure counterpart of notifySuccess, with the same threading.
     */
    private suspend fun notifyFailure(callback: InitListener, error: VPError) {
        withContext(Dispatchers.Main) {
            FailureNotifier(callback, error).runSuspend(this)
        }
    }

    companion object {
        /**
         * Used only XORed with a second constant, forming the mask applied to each decoded value
         * in decodeText. The mask is the same for every call.
         */
        private const val plugin = -8918366189620404812L

        // Decodes an obfuscated string character by character through reflectively resolved helpers.
        private fun decodeText(encoded: String, seed: Int): String {
            // Decodes in two passes over the same IntBox cursor. The first pass turns each
            // character into a long through a helper and masks it; the second narrows each long to
            // a character.
            val chars = encoded.toCharArray()
            val state = IntBox()
            // The seed goes into the box before the first helper call, which receives the box
            // along with each character code.
            state.key = seed
            val length = chars.size
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val ch = chars[position]
                val cache = ReflectionCache.methodCache
                // The helper takes the character code plus the box twice and returns a long. Like
                // the other helpers, it is resolved once and then reused from the cache.
                val value = try {
                    var method = cache[-68272596]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(
                            (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 51,
                            (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-68272596] = method
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unmasks with the fixed value built from the plugin constant. The stored long
                // keeps all 64 bits until the second pass narrows it.
                decoded[position] = value xor (plugin xor 0x35adf9d39a8d45d8L)
                // The cursor helper advances state.index. Without that, the while loop would not
                // end.
                try {
                    var method = cache[373511451]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 50,
                            (TextUtils.indexOf("", "") + 56811).toChar(),
                            ViewConfiguration.getScrollDefaultDelay() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The cursor is reset to zero because the first pass left it at the end of the input.
            val result = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                // toInt then toChar keeps only the low 16 bits of each decoded long.
                result[state.index] = decoded[state.index].toInt().toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[373511451]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        method = (ReflectionCache.loadClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 49,
                            (Color.red(0) + 56811).toChar(),
                            ViewConfiguration.getWindowTouchSlop() shr 8
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Unlike the pair decoders, this returns the full decoded length, with no separate
            // length argument.
            return String(result)
        }
    }

}
