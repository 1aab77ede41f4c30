/*
 * Builds a new EnvironmentConfiguration from an existing one: it copies the connection, app and
 * key fields, fills five further slots with strings produced by the table-based decode routine,
 * takes the display name from InAppSdkController and wraps the caller's string in a supplier.
 * buildConfiguration is the public entry point. It calls createConfiguration, which calls decode
 * once for each derived string; decode in turn uses decodeName to produce a reflected method name.
 * Each reflected Method is stored in ReflectionCache.methods under a fixed integer key, so later
 * calls reuse the cached entry. The counters flowState, flowSeed and decodeState are shared
 * object-level state, each updated modulo 128 with no synchronization.
 */
package com.pelvinex.mobileEnablement.displayCard.environment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import java.lang.reflect.Method

object EnvironmentConfigFactory {
    /**
     * Key bytes read by decodeName; when a one-byte result is requested, decodeName never indexes
     * into it.
     */
    @JvmField
    var nameKey: ByteArray? = byteArrayOf()

    @JvmField
    val nameSeed: Int = 142

    /**
     * Read by decode each time it steps decodeState, which always stores (decodeSeed + k) % 128
     * for some small constant k.
     */
    private var decodeSeed: Int = 0

    private var decodeState: Int = 1

    /**
     * buildConfiguration and createConfiguration each derive one of these two fields from the
     * other modulo 128, so their values depend on the sequence of calls.
     */
    private var flowState: Int = 0

    private var flowSeed: Int = 1

    /**
     * Together with decodeFromChars this chooses decode's input: source bytes first, then chars,
     * and the codes array only when both flags are false.
     */
    private var decodeFromBytes: Boolean = true

    private var decodeFromChars: Boolean = true

    /**
     * Passed to a reflected method whose Int result is subtracted from every char that decode
     * produces.
     */
    private var shiftSeed: Int = 2065774502

    /**
     * Lookup table for decode; each call maps a fresh copy of it, so the field itself is not
     * replaced.
     */
    private var charTable: CharArray? = charArrayOf()

    private fun createConfiguration(environmentConfiguration: EnvironmentConfiguration, str: String): EnvironmentConfiguration {
        val baseUrl = environmentConfiguration.baseUrl
        val appVersion = environmentConfiguration.appVersion
        val vAppId = environmentConfiguration.vAppId
        val externalAppId = environmentConfiguration.externalAppId
        val packageName = environmentConfiguration.packageName
        val sbox = environmentConfiguration.sbox
        val keyAgreementJson = environmentConfiguration.keyAgreementJson
        val keyAuthenticityJson = environmentConfiguration.keyAuthenticityJson

        // decode returns its result through a one-element array rather than a return value; each
        // result is cast to String and interned.
        val out = arrayOfNulls<Any>(1)
        decode(null, 127 - (ViewConfiguration.getPressedStateDuration() shr 16), null, "", out)
        val decrypted = (out[0] as String).intern()

        // The sign of this fraction, reduced to -1, 0 or 1, is subtracted from 127 to form the
        // offset for the second decode call.
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val out1 = arrayOfNulls<Any>(1)
        decode(null, 127 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1), null, "", out1)
        val decrypted1 = (out1[0] as String).intern()

        val out2 = arrayOfNulls<Any>(1)
        decode(null, Drawable.resolveOpacity(0, 0) + 127, null, "", out2)
        val decrypted2 = (out2[0] as String).intern()

        val out3 = arrayOfNulls<Any>(1)
        decode(null, (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127, null, "", out3)
        val decrypted3 = (out3[0] as String).intern()

        val out4 = arrayOfNulls<Any>(1)
        decode(null, 127 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), null, "", out4)
        val decrypted4 = (out4[0] as String).intern()

        // Read from InAppSdkController at build time instead of being copied from the input
        // configuration.
        val displayName: String = InAppSdkController.getDisplayName()

        // The lambda captures str, so the supplier returns that same string on every call.
        val stringSupplier: () -> String = { str }
        val channel = environmentConfiguration.channel

        // The positional arguments bind by order to the constructor, so reordering them moves
        // values into different fields; channel is passed by name.
        val newConfig = EnvironmentConfiguration(
            baseUrl, appVersion, vAppId, externalAppId, packageName, sbox, keyAgreementJson, keyAuthenticityJson,
            decrypted, decrypted1, decrypted2, decrypted3, decrypted4, displayName, stringSupplier,
            channel = channel
        )

        // Advances flowState from flowSeed; for example, flowSeed 20 gives next 133 and flowState
        // 5.
        val next = flowSeed + 113
        flowState = next % 128
        if (next % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val unused = 59 / 0
        }
        return newConfig
    }

    @JvmStatic
    fun buildConfiguration(environmentConfiguration: EnvironmentConfiguration, str: String): EnvironmentConfiguration {
        // Sets flowState from flowSeed, delegates, then sets flowSeed from the updated flowState.
        // For example, starting from flowSeed 1: flowState becomes 42, createConfiguration sets it
        // to 114, and then flowSeed becomes 171 % 128 = 43.
        flowState = (flowSeed + 41) % 128
        val newConfig = createConfiguration(environmentConfiguration, str)
        val next = flowState + 57
        flowSeed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return newConfig
    }

    // Decodes a string through the character table, driven by bytes, chars or codes.
    private fun decode(codes: IntArray?, offset: Int, chars: String?, source: String?, out: Array<Any?>) {
        decodeState = (decodeSeed + 13) % 128
        val bytes = source?.toByteArray(charset(""))
        val charInput: CharArray?
        if (chars != null) {
            val next = decodeSeed + 27
            decodeState = next % 128
            if (next % 2 == 0) {
                chars.toCharArray()
                throw NullPointerException()
            }
            charInput = chars.toCharArray()
        } else {
            charInput = null
        }
        // The cursor's position and end are shared with the reflected step method invoked on each
        // loop pass; the byte and char loops never change position themselves, so they can only
        // finish once that call advances it.
        val cursor = IndexCursor()
        var table = charTable
        // Each table char is passed as an Int to a reflected static method, and the returned chars
        // form the table used for this call.
        if (table != null) {
            val length = table.size
            val mapped = CharArray(length)
            for (index in 0 until length) {
                val c = table[index]
                val charValue: Char
                try {
                    val args = arrayOf<Any?>(c.code)
                    val cache = ReflectionCache.methods
                    // The lookup is keyed by a fixed integer, so loadClass and getMethod run only
                    // when the cache has no entry for it.
                    var method = cache[-1718008995]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            141 - Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            Process.getGidForName("") + 44
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache.put(-1718008995, method)
                    }
                    charValue = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException; rethrowing the cause surfaces the target's own
                    // exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                mapped[index] = charValue
            }
            decodeState = (decodeSeed + 47) % 128
            table = mapped
        }

        val shift: Int
        try {
            // The shift is computed once per call from shiftSeed and applied to every output char.
            val args = arrayOf<Any?>(shiftSeed)
            val cache = ReflectionCache.methods
            var method = cache[-1487268428]
            if (method == null) {
                val ownerClass = ReflectionCache.loadClass(
                    TextUtils.indexOf("", "") + 1359,
                    (57765 - View.MeasureSpec.getSize(0)).toChar(),
                    Color.green(0) + 47
                ) as Class<*>
                val zero: Byte = 0
                val minusOne = (zero - 1).toByte()
                val nameOut = arrayOfNulls<Any>(1)
                // With lengthFlag 0, decodeName builds a one-byte result, so the resolved method
                // name is a single char.
                decodeName(zero.toShort(), minusOne, (minusOne + 1).toByte(), nameOut)
                method = ownerClass.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                cache.put(-1487268428, method)
            }
            shift = (method as Method).invoke(null, *args) as Int
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }

        // Each output char is read from the opposite end of the input, so the output reverses it.
        // The table index is the signed byte plus offset: with end 3, position 0 reads bytes[2],
        // and if that byte is 5 with offset 127, the char comes from table[132].
        if (decodeFromBytes) {
            val next = decodeSeed + 81
            decodeState = next % 128
            val result: CharArray
            if (next % 2 == 0) {
                cursor.end = bytes!!.size
                result = CharArray(cursor.end)
                cursor.position = 1
            } else {
                cursor.end = bytes!!.size
                result = CharArray(cursor.end)
                cursor.position = 0
            }
            while (true) {
                val position = cursor.position
                var end = cursor.end
                if (position >= end) {
                    out[0] = String(result)
                    return
                }
                // Only the local copy is decremented to get the last index; cursor.end stays the
                // same.
                end--
                result[position] = (table!![bytes[end - position] + offset].code - shift).toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache[1426998958]
                    if (method == null) {
                        val axisBase = MotionEvent.axisFromString("") + 95
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(
                            axisBase,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 46450).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(1426998958, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
        }

        // Used only by the codes path below.
        var index = 0
        // Like the byte path, but the offset is subtracted from each char code rather than added.
        if (decodeFromChars) {
            cursor.end = charInput!!.size
            val result = CharArray(cursor.end)
            cursor.position = 0
            while (true) {
                val position = cursor.position
                var end = cursor.end
                if (position >= end) {
                    out[0] = String(result)
                    return
                }
                end--
                result[position] = (table!![charInput[end - position].code - offset].code - shift).toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methods
                    var method = cache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            94 - (ViewConfiguration.getScrollBarSize() shr 8),
                            (46449 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            47 - (ViewConfiguration.getTouchSlop() shr 8)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(1426998958, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
        }

        // Unlike the other two paths, this loop advances index itself. For two codes, index 0
        // reads codes[1] and index 1 reads codes[0].
        cursor.end = codes!!.size
        val result = CharArray(cursor.end)
        while (true) {
            cursor.position = index
            index = cursor.position
            var end = cursor.end
            if (index >= end) {
                break
            }
            end--
            result[index] = (table!![codes[end - index] - offset].code - shift).toChar()
            index++
        }
        out[0] = String(result)
    }

    /**
     * Builds result bytes from a running value that starts at 108 - seed * 4; the length is 1 - 2
     * * lengthFlag, so lengthFlag 0 gives one byte and -1 gives three.
     */
    private fun decodeName(seed: Short, start: Byte, lengthFlag: Byte, out: Array<Any?>) {
        val doubled = lengthFlag * 2
        val key = nameKey
        // keyIndex is incremented before each byte is written. The first key read is therefore at
        // start + 5; for three bytes the reads are key[start + 5] and key[start + 6].
        var keyIndex = start + 4
        var value = 108 - seed * 4
        val result = ByteArray(1 - doubled)
        val last = 0 - doubled
        var index = 0
        // With no key, the starting value is negated and offset by last before the loop.
        if (key == null) {
            value = -value + last
        }
        while (true) {
            keyIndex++
            result[index] = value.toByte()
            val nextIndex = index + 1
            // The byte at index last is written before the check, so the result array is full when
            // the string is produced.
            if (index == last) {
                // Each byte becomes one char with a zero high byte.
                out[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                return
            }
            // Each later byte is the previous value minus the next key byte, truncated to a byte
            // when stored.
            value = -key!![keyIndex] + value
            index = nextIndex
        }
    }
}
