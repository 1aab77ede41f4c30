/*
 * Connects a callback-style card request to a suspended coroutine by resuming the stored
 * continuation with a SessionState. A failure resumes at once with SessionState.Loaded wrapping
 * the error. A success starts work on the IO dispatcher that refreshes cardService, builds a log
 * message through LogCoroutine.decodeString, logs it and then resumes with
 * SessionState.SuccessState. LogCoroutine is a process-wide object, so its counters and seed are
 * shared by every listener instance. onStart, onRetryFailure and onCancel leave the continuation
 * untouched.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.Callback
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState
import com.pelvinex.mobileEnablement.displayCard.settings.AppInfoSource
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each listener owns one continuation, and only onFailure and onSuccess resume it.
 */
class CardEventListener internal constructor(
    private val cardService: AppInfoSource,
    private val continuation: Continuation<SessionState>) : Callback {

    /**
     * The init block runs on first access, so decodeSeed and currentOffset are set before
     * decodeString or decodeName can run.
     */
    private object LogCoroutine {
        var decodeSeed: ByteArray? = null
        var currentOffset: Int = 0
        private var activeIndex: Int = 0
        private var cyclicIndex: Int = 1
        var stateCounter: Int = 0
        var stateMirror: Int = 1
        private var asyncTraceToken: Int = -1493266124

        init {
            initTables()
        }

        fun initTables() {
            decodeSeed = byteArrayOf()
            currentOffset = 147
        }

        // Decodes an obfuscated string into pImageEncoderHandle[0]; the per-char transform and the
        // step helper are resolved reflectively and cached in ReflectionCache.methods.
        fun decodeString(
            mediaCodecStride: Int,
            secp256r1Field: Int,
            frameworkManager: Boolean,
            pcxContrast: Int,
            dmEntryId: String,
            pImageEncoderHandle: Array<Any?>
        ) {
            // The first secp256r1Field characters of dmEntryId are read by index, so an input
            // shorter than secp256r1Field throws ArrayIndexOutOfBoundsException.
            val secp192r1Field = dmEntryId.toCharArray()
            val vJni = DecodeState()
            var pNigeria = CharArray(secp256r1Field)
            vJni.position = 0
            // vJni.position is changed only by the reflected advance call below, so the loop moves
            // on only if that call moves the position forward.
            while (vJni.position < secp256r1Field) {
                val index = vJni.position
                activeIndex = (cyclicIndex + 19) % 128
                vJni.current = secp192r1Field[index]
                // Each character is first shifted by pcxContrast and then replaced by the
                // reflected transform applied to the shifted code and asyncTraceToken.
                val localAsyncTraceId = (pcxContrast + vJni.current.code).toChar()
                pNigeria[index] = localAsyncTraceId
                val methods = ReflectionCache.methods
                try {
                    var transform = methods[-7365674]
                    // The method is looked up once under this cache key, and later characters and
                    // calls reuse the cached Method.
                    if (transform == null) {
                        val owner = ReflectionCache.loadClass(
                            SystemClock.elapsedRealtimeNanos().sign + 2300,
                            (Gravity.getAbsoluteGravity(0, 0) + 5199).toChar(),
                            TextUtils.indexOf("", "", 0) + 48
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, -1, 1, name)
                        transform = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        methods[-7365674] = transform
                    }
                    pNigeria[index] = (transform as Method).invoke(null, localAsyncTraceId.code, asyncTraceToken) as Char
                } catch (e: Throwable) {
                    // Reflection wraps any failure in InvocationTargetException, and rethrowing
                    // the cause gives callers the original exception.
                    throw e.cause ?: e
                }
                try {
                    var advance = methods[1162980517]
                    if (advance == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 848,
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            47 - (Process.myPid() shr 22)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeName(0, -1, 0, name)
                        advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methods[1162980517] = advance
                    }
                    (advance as Method).invoke(null, vJni, vJni)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // This rotates the array left by rotation, which must not exceed secp256r1Field. With
            // "abcde" and rotation 2, "ab" is copied to the tail and "cde" to the front, which
            // gives "cdeab".
            if (mediaCodecStride > 0) {
                vJni.rotation = mediaCodecStride
                val frameTwo = CharArray(secp256r1Field)
                System.arraycopy(pNigeria, 0, frameTwo, 0, secp256r1Field)
                System.arraycopy(frameTwo, 0, pNigeria, secp256r1Field - vJni.rotation, vJni.rotation)
                System.arraycopy(frameTwo, vJni.rotation, pNigeria, 0, secp256r1Field - vJni.rotation)
            }
            // The array is reversed into a new buffer, so "abc" becomes "cba". Position again
            // moves only through the reflected advance call.
            if (frameworkManager) {
                cyclicIndex = (activeIndex + 41) % 128
                val asyncTraceName = CharArray(secp256r1Field)
                vJni.position = 0
                while (vJni.position < secp256r1Field) {
                    asyncTraceName[vJni.position] = pNigeria[secp256r1Field - vJni.position - 1]
                    try {
                        val methods = ReflectionCache.methods
                        var advance = methods[1162980517]
                        // This branch uses the same cache key as the first loop, so after one
                        // decode it finds the cached method and skips the lookup.
                        if (advance == null) {
                            val length = PointF.length(0.0f, 0.0f)
                            val owner = ReflectionCache.loadClass(
                                TextUtils.getTrimmedLength("") + 848,
                                (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                47 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeName(0, -1, 0, name)
                            advance = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methods[1162980517] = advance
                        }
                        (advance as Method).invoke(null, vJni, vJni)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                pNigeria = asyncTraceName
            }
            // The result goes into slot 0 of the caller's array, which acts as an out-parameter.
            pImageEncoderHandle[0] = String(pNigeria)
        }

        // Builds a reflective method name from decodeSeed into result[0].
        private fun decodeName(first: Byte, second: Byte, third: Byte, result: Array<Any?>) {
            // When first is 0, bytes has one element and last is 0, so the loop writes one byte
            // and returns before it reads seed.
            var seedIndex = second + 4
            var value = 116 - third
            val seed = decodeSeed
            val doubled = first * 2
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var pos = 0
            if (seed == null) {
                value = seedIndex + -value
            }
            while (true) {
                seedIndex++
                bytes[pos] = value.toByte()
                // Bytes are built as ISO-8859-1, so each value maps to exactly one char.
                if (pos == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value += -seed!![seedIndex]
            }
        }
    }

    /**
     * No-op: a start needs no state change.
     */
    override fun onStart(cardList: CardService) {}

    /**
     * No-op: a failed retry does not resume the continuation, so the caller stays suspended until
     * onSuccess or onFailure runs.
     */
    override fun onRetryFailure(cardList: CardService, error: NetworkErrorState) {}

    /**
     * A cancellation also leaves the continuation suspended.
     */
    override fun onCancel(cardList: CardService) {}

    override fun onFailure(cardList: CardService, error: NetworkErrorState) {
        // The error is handed to the caller inside SessionState.Loaded rather than thrown.
        continuation.resume(SessionState.Loaded(error))
    }

    override fun onSuccess(cardList: CardService) {
        // The scope is created fresh and tied to no lifecycle, so the work is not cancelled with
        // any caller. The continuation is resumed from an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            LogCoroutine.stateMirror = (LogCoroutine.stateCounter + 9) % 128
            // The refresh finishes before the success is reported, so the caller resumes only
            // after cardService has been refreshed.
            cardService.refresh()
            val shift = 31 - ExpandableListView.getPackedPositionForChild(0, 0).sign
            val length = 112 - ExpandableListView.getPackedPositionForGroup(0).sign
            val offset = 215 - View.getDefaultSize(0, 0)
            val result = arrayOfNulls<Any>(1)
            // The arguments come from platform calls that return fixed values for these inputs.
            // Passing false skips the reversal step.
            LogCoroutine.decodeString(shift, length, false, offset, "", result)
            Logger.log((result[0] as String).intern())
            // The resume comes after logging, so a decode or logging exception stops this
            // coroutine before the success is reported.
            continuation.resume(SessionState.SuccessState)
            // stateMirror is updated after the continuation has been resumed, so a caller already
            // running again may see the earlier value.
            LogCoroutine.stateMirror = (LogCoroutine.stateCounter + 33) % 128
        }
    }
}
