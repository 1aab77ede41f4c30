/*
 * Reports a successful provisioning check: it logs a decoded message, sends a decoded analytics
 * event, then passes the listener's dalviRixSuccess callback a response holding one Web token
 * whose statuses depend on readyToProvision. The text for the log and analytics calls comes from
 * decodeString, which returns its result through a one-element array and looks up each input code
 * in a key table, shifting the found character by a value from a reflectively resolved method.
 * File-level counters are stepped modulo 128 on each call, and their parity picks the branch taken
 * in both functions, so the outcome depends on earlier calls.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileFoundation.dataProvider.Logger
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method

/**
 * decodeCounter and decodeParity are written back and forth inside decodeString: each branch point
 * adds a constant to one, stores the sum modulo 128 in the other, and tests the sum's parity.
 */
private var decodeCounter: Int = 0

private var decodeParity: Int = 1

/**
 * Passed to a reflectively resolved method whose Int result becomes keyShift, the amount
 * subtracted from each looked-up table character.
 */
private var keyOffsetSeed: Int = 1821380517

/**
 * decodeFromBytes is checked first and nothing shown assigns either flag, so with both true the
 * byte path runs and the char and int paths are not reached.
 */
private var decodeFromChars: Boolean = true

private var stepCounter: Int = 1

private var decodeFromBytes: Boolean = true

private var stepParity: Int = 0

/**
 * When non-null, each entry is first passed through a reflective Int-to-Char method, and lookups
 * use that mapped copy; this array itself is never replaced.
 */
private var keyChars: CharArray? = CharArray(0)

internal suspend fun CoroutineScope.ProvisionSuccessCoroutine(
    pushProvisioningHandler: PushProvisioningHandler,
    readyToProvision: Boolean
) {
    // The value set here feeds the parity test at the end of the function, after the callback.
    stepParity = (stepCounter + 27) % 128

    // decodeString returns its text in element 0; the cast relies on that slot having been filled,
    // which happens only on paths that return normally.
    val logOut = arrayOfNulls<Any>(1)
    // The offset is 127 here, since View.MeasureSpec.getSize(0) is 0.
    decodeString(127 - View.MeasureSpec.getSize(0), null, null, "", logOut)
    Logger.log((logOut[0] as String).intern())

    val eventOut = arrayOfNulls<Any>(1)
    // This offset and the next also work out to 127, because the added platform values are zero
    // for these arguments.
    decodeString((ViewConfiguration.getTouchSlop() shr 8) + 127, null, null, "", eventOut)
    val eventName = (eventOut[0] as String).intern()
    val labelOut = arrayOfNulls<Any>(1)
    decodeString(TextUtils.getOffsetBefore("", 0) + 127, null, null, "", labelOut)
    MepAnalyticsReporter.trackEvent(eventName, (labelOut[0] as String).intern())

    // Defaults to the already-provisioned pair; readyToProvision switches both statuses together,
    // so they always agree.
    var vp_provisioning_status: VPProvisionStatus = VPProvisionStatus.AlreadyProvisioned

    var m_provision_status: VPTokenStatus = VPTokenStatus.AlreadyProvisioned

    if (readyToProvision) {
        vp_provisioning_status = VPProvisionStatus.ReadyToProvision

        m_provision_status = VPTokenStatus.ReadyToProvision
    }

    // The listener always receives exactly one token, of type Web, with null as its second
    // argument.
    pushProvisioningHandler.listener.dalviRixSuccess(pushProvisioningHandler.visaInterface, VPDalviRixResponse(listOf<VPToken>(VPToken(VPDeviceType.Web, null, m_provision_status, vp_provisioning_status))))

    val step = stepParity + 117

    stepCounter = step % 128

    // When the step sum is even, ArithmeticException is thrown only after the success callback has
    // already run.
    if (step % 2 == 0) {
        throw ArithmeticException("/ by zero")
    }
}

// Decodes an obfuscated string through reflectively resolved key functions; the result is stored in out[0].
private fun decodeString(offset: Int, codes: IntArray?, chars: String?, encoded: String?, out: Array<Any?>) {
    // ISO_8859_1 encodes each char up to 0xFF as one byte, so for such input the byte array has
    // the same length as encoded.
    var bytes: ByteArray? = null
    if (encoded != null) {
        val step = decodeCounter + 47
        decodeParity = step % 128
        if (step % 2 == 0) {
            bytes = encoded.toByteArray(Charsets.ISO_8859_1)
            throw ArithmeticException("/ by zero")
        } else {
            bytes = encoded.toByteArray(Charsets.ISO_8859_1)
        }
    }

    var charCodes: CharArray? = null
    if (chars != null) {
        val step = decodeCounter + 105
        decodeParity = step % 128
        if (step % 2 == 0) {
            charCodes = chars.toCharArray()
            throw ArithmeticException("/ by zero")
        } else {
            charCodes = chars.toCharArray()
        }
    }

    // RangeState carries position and count. The byte and char loops pass it as both arguments to
    // a reflectively called method, and that method alone moves position on those paths.
    val state = RangeState()

    var table: CharArray? = keyChars

    if (table != null) {
        val size = table.size

        val mapped = CharArray(size)

        for (index in 0 until size) {
            val original = table[index]
            val mappedChar: Char = try {
                val args = arrayOf<Any?>(original.code)
                val cache = ReflectionCache.methods
                // Resolved methods are cached in ReflectionCache.methods under fixed integer keys,
                // so the class lookup and getMethod run only the first time each key is missing.
                var method = cache[1075944896]
                if (method == null) {
                    val classSelector = 50 - Gravity.getAbsoluteGravity(0, 0)
                    val classKey = (56859 - AndroidCharacter.getMirror('0').code).toChar()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.resolveClass(
                        classSelector,
                        classKey,
                        if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1075944896] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflective invocation wraps the callee's exception, and rethrowing the cause
                // lets the original exception reach the caller.
                throw e.cause ?: e
            }
            mapped[index] = mappedChar
        }

        table = mapped
    }

    val seed = keyOffsetSeed

    val keyShift: Int = try {
        val args = arrayOf<Any?>(seed)
        val cache = ReflectionCache.methods
        var method = cache[1075974687]
        if (method == null) {
            method = (ReflectionCache.resolveClass(
                50 - View.MeasureSpec.makeMeasureSpec(0, 0),
                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 56811).toChar(),
                -16777216 - Color.rgb(0, 0, 0)
            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
            cache[1075974687] = method
        }
        (method as Method).invoke(null, *args) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    if (decodeFromBytes) {
        // The bytes!! assertion requires encoded to be non-null, and every call in this file
        // passes a string there.
        state.count = bytes!!.size

        val result = CharArray(state.count)

        state.position = 0

        while (true) {
            val index = state.position
            var end = state.count
            if (index < end) {
                val step = decodeParity + 21
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    result[index] = (table!![bytes[(end / 0) ushr index].toInt() shl offset].code - keyShift).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.methods
                        var method = cache[132438052]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                50 - ((Process.getThreadPriority(0) + 20) shr 6),
                                ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 56811).toChar(),
                                ViewConfiguration.getWindowTouchSlop() shr 8
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[132438052] = method
                        }
                        (method as Method).invoke(null, *args)
                        // continue restarts the loop, which rereads the position that the
                        // reflective method left in state.
                        continue
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Reads from the opposite end: with count 3, index 0 takes bytes[2] and index 2
                // takes bytes[0]. Each value plus offset indexes the table, and keyShift is
                // subtracted. Bytes at 0x80 and above convert to negative Ints, giving an index
                // below offset.
                end--
                result[index] = (table!![bytes[end - index].toInt() + offset].code - keyShift).toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methods
                    var method = cache[132438052]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - KeyEvent.keyCodeFromString(""),
                            (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            -16777216 - Color.rgb(0, 0, 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[132438052] = method
                    }
                    (method as Method).invoke(null, *args)
                    continue
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Reached once position is no longer below count; the text is stored only when the
            // step sum is even, and otherwise NullPointerException is thrown.
            val decoded = String(result)

            val step = decodeParity + 55

            decodeCounter = step % 128

            if (step % 2 != 0) {
                throw NullPointerException()
            }

            out[0] = decoded

            return
        }
    }

    if (decodeFromChars) {
        val step = decodeCounter + 1

        var parity = step % 128

        decodeParity = parity

        val result: CharArray

        // The start index depends on parity: an even step begins at 1, leaving result[0] as the
        // zero char, while an odd step begins at 0.
        if (step % 2 == 0) {
            state.count = charCodes!!.size
            result = CharArray(state.count)
            state.position = 1
        } else {
            state.count = charCodes!!.size
            result = CharArray(state.count)
            state.position = 0
        }

        parity += 79

        decodeCounter = parity % 128

        while (true) {
            val index = state.position
            var end = state.count
            if (index < end) {
                decodeParity = (decodeCounter + 119) % 128

                // The char path also walks the input from the end, but it subtracts offset from
                // each code instead of adding it.
                end--

                result[index] = (table!![charCodes[end - index].code - offset].code - keyShift).toChar()

                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.methods
                    var method = cache[132438052]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val classSelector = 49 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                        val classKey = (56810 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.resolveClass(
                            classSelector,
                            classKey,
                            1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[132438052] = method
                    }
                    (method as Method).invoke(null, *args)
                    continue
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            out[0] = String(result)

            return
        }
    }

    // This int-code path is reached only when both flags are false, and codes!! requires a
    // non-null array.
    state.count = codes!!.size

    val result = CharArray(state.count)

    state.position = 0

    while (true) {
        var index = state.position
        var end = state.count
        if (index >= end) {
            break
        }

        val step = decodeCounter + 61

        decodeParity = step % 128

        if (step % 2 == 0) {
            result[index] = (table!![codes[end / index] - offset].code + keyShift).toChar()
        } else {
            // Unlike the other paths, this one advances position itself: the odd branch increments
            // index and writes it back into state.
            end--
            result[index] = (table!![codes[end - index] - offset].code - keyShift).toChar()
            index++
        }

        state.position = index
    }

    out[0] = String(result)
}
