/*
 * Handles uncaught coroutine exceptions for push provisioning and turns them into a session
 * completion or a listener failure. handleException ignores cancellations and I/O errors, logs the
 * formatted stack trace of anything else, then notifies the session if one is set, or otherwise
 * the listener together with the interface, and reports the crash to analytics. When neither
 * target can be notified it builds a message with the companion's decrypt routine and throws.
 * decrypt works on two characters at a time through reflectively resolved routines that are cached
 * in ReflectionCache.methodCache, and uses key characters held in the companion, which every
 * handler instance shares.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.coroutine

import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningErrors
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntBox
import com.pelvinex.mobileFoundation.dataProvider.Logger

import diagnostics.StackTraceFormatter

import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * A coroutine exception handler that logs exceptions other than cancellations and I/O errors,
 * notifies the provisioning session or listener and reports the crash to analytics
 *
 * @param provisioningSession the optional provisioning session associated with the context
 * @param provisioningListener the optional provisioning callbacks associated with the context
 * @param provisioningInterface the optional provisioning abstraction associated with the context
 */
class PushExceptionHandler(
    private val provisioningSession: Callback? = null,
    private val provisioningListener: VisaPushProvisioningListener? = null,
    private val provisioningInterface: VisaPushProvisioningInterface? = null
) : CoroutineExceptionHandler {

    /**
     * Returning the CoroutineExceptionHandler companion key lets the coroutine machinery find this
     * handler when it is installed in a context.
     */
    override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // cancellations and I/O failures are ignored
        when (exception) {
            is CancellationException -> {
            }
            is IOException -> {
            }
            else -> {
                // log, then notify the session or the listener and report the crash
                val stackTrace = StackTraceFormatter.format(exception)
                "$stackTrace".also { Logger.log(it) }
                // The session takes precedence, so when both a session and a listener are given
                // only the session is notified.
                if (provisioningSession != null) {
                    provisioningSession.onComplete()
                    // The crash report carries the exception's string form together with a freshly
                    // formatted trace.
                    MepAnalyticsReporter.trackCrash(exception.toString(), StackTraceFormatter.format(exception));
                } else if (provisioningListener != null) {
                    // The failure callback needs the interface as its first argument, so the
                    // listener is notified only when the interface is also present.
                    if (provisioningInterface != null) {
                        provisioningListener.dalviRixFailure(
                                provisioningInterface,
                                PushProvisioningErrors.createInternalError()
                        )
                        MepAnalyticsReporter.trackCrash(exception.toString(), StackTraceFormatter.format(exception));
                    } else {
                        // The computed length tells decrypt how many decoded characters to keep.
                        val length = TextUtils.indexOf("", '0', 0, 0) + 48
                        val out = arrayOfNulls<Any>(1)
                        decrypt("", length, out)
                        // The decoded text is cast to String and interned, then used as the
                        // message, so this exception propagates out of the handler.
                        throw IllegalStateException((out[0] as String).intern())
                    }
                } else {
                    // Reached when neither a session nor a listener was supplied; this path throws
                    // IllegalArgumentException instead.
                    val length = 29 - ExpandableListView.getPackedPositionChild(0L)
                    val out = arrayOfNulls<Any>(1)
                    decrypt("", length, out)
                    throw IllegalArgumentException((out[0] as String).intern())
                }
            }
        }
    }
    /**
     * These fields are shared by every handler instance, and decrypt rewrites the two counters on
     * each call.
     */
    companion object {
        private var pval1 = 0
        private var pval2 = 1
        /**
         * Each mask character is XORed with a 64-bit constant and truncated back to a char before
         * it is used in a round.
         */
        private var secondMask = '\ue726'
        private var secondKey = '\ube50'
        private var firstKey = '\ue703'
        private var firstMask = '\u1e2f'

        /**
         * Decodes [encoded] two characters at a time through reflectively resolved block routines
         * and stores the first [length] decoded characters as a string in out[0]
         */
        private fun decrypt(encoded: String, length: Int, out: Array<Any?>) {
            // The modulo keeps the counter in 0..127.
            pval1 = (pval2 + 99) % 128
            val encodedChars: CharArray = encoded.toCharArray()
            // The position is held in a mutable box so the reflective advance routine can update
            // it in place.
            val position = IntBox()
            // The output buffer is the size of the input, so length must not exceed it or the
            // String constructor at the end throws.
            val decoded = CharArray(encodedChars.size)
            position.value = 0
            val block = CharArray(2)
            // Each pass reads two characters, so the input must have an even length or the read of
            // the second character goes past the end.
            while (position.value < encodedChars.size) {
                block[0] = encodedChars[position.value]
                block[1] = encodedChars[position.value + 1]
                // This running round value drops by 40503 each round, for example 58224 becomes
                // 17721 after the first round.
                var sum = 58224
                var round = 0
                while (round < 16) {
                    pval2 = (pval1 + 45) % 128
                    val right = block[1]
                    val left = block[0]
                    // The left half is mixed with the round value and with itself shifted left by
                    // four plus the masked key character.
                    val mixedLeft = (left.code + sum) xor ((left.code shl 4) + (firstMask.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val firstRoundKey = firstKey
                    // Both half-rounds use the same cache key, so the routine resolved first is
                    // stored and reused by the other.
                    val methodCache = ReflectionCache.methodCache
                    try {
                        // The routine is static, so it is invoked with a null receiver, and its
                        // result becomes the new right half.
                        block[1] = (methodCache[-338420484].let {
                            if (it != null) it
                            else {
                                // These resolveClass arguments are computed from platform calls
                                // and are evaluated only on a cache miss.
                                val offset = TextUtils.lastIndexOf("", '0', 0) + 51
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                (ReflectionCache.resolveClass(
                                    offset,
                                    (56812 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                                    ViewConfiguration.getMinimumFlingVelocity() shr 16
                                ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java
                                ).also { methodCache[-338420484] = it }
                            }
                        } as Method).invoke(null, right.code, mixedLeft, shiftedLeft, firstRoundKey.code) as Char
                    } catch (thr: Throwable) {
                        // This unwraps the reflection wrapper so the routine's own exception
                        // propagates, or the caught one when it has no cause.
                        throw thr.cause ?: thr
                    }
                    // The second half-round uses the right half just updated, so the two steps
                    // must stay in this order.
                    val unchangedLeft = block[0]
                    val updatedRight = block[1]
                    // This mirrors the first half-round, using the second mask character.
                    val mixedRight = (updatedRight.code + sum) xor ((updatedRight.code shl 4) + (secondMask.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedRight = updatedRight.code ushr 5
                    val secondRoundKey = secondKey
                    try {
                        block[0] = (methodCache[-338420484].let {
                            if (it != null) it
                            else {
                                val offset = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50
                                val scale = TypedValue.complexToFloat(0)
                                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                                (ReflectionCache.resolveClass(
                                    offset,
                                    ((if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 56811).toChar(),
                                    1 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                                ) as Class<*>).getMethod("", Int::class.java, Int::class.java, Int::class.java, Int::class.java
                                ).also { methodCache[-338420484] = it }
                            }
                        } as Method).invoke(null, unchangedLeft.code, mixedRight, shiftedRight, secondRoundKey.code) as Char
                    } catch (thr: Throwable) {
                        throw thr.cause ?: thr
                    }
                    // The round value and counter change only after both halves are updated.
                    sum -= 40503
                    round++
                    pval2 = (pval1 + 9) % 128
                }
                // The finished block is written at the current position before the position is
                // moved on.
                val index = position.value
                decoded[index] = block[0]
                decoded[index + 1] = block[1]
                try {
                    // advances the position to the next block
                    (ReflectionCache.methodCache[-1985795558].let {
                        // The advance routine has its own cache key and receives the same box as
                        // both of its arguments.
                        if (it != null) it
                        else (ReflectionCache.resolveClass(49 - TextUtils.indexOf("", '0', 0), (56811 - View.resolveSize(0, 0)).toChar(), -1 - TextUtils.indexOf("", '0', 0, 0)) as Class<*>).getMethod("", Any::class.java, Any::class.java
                        ).also { ReflectionCache.methodCache[-1985795558] = it }
                    } as Method).invoke(null, position, position)
                } catch (thr: Throwable) {
                    // This is the same unwrapping as in the rounds, applied to the advance call.
                    throw thr.cause ?: thr
                }
            }
            // Only the first length decoded characters become the result placed in out[0].
            out[0] = String(decoded, 0, length)
        }
    }
}
