/*
 * Models an agreement party key for Gson, with three optional strings mapped by @SerializedName
 * and a required Jwk, and writes equals, hashCode and toString by hand. The companion object
 * builds three interned string constants when the class is initialized. Each one comes from
 * decodeString, which shifts every source character and passes it through a static helper found by
 * reflection. That helper is cached in ReflectionCache, and decodeString then rotates the result
 * and can reverse it. decodeName derives the helper method names from methodNameSeed and
 * methodNameBytes.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

data class AgreementPartyKey(
    @SerializedName("agr_key_knd")
    val agreementKeyKnd: String? = null,

    @SerializedName("kid_knd")
    val keyIdKnd: String? = null,

    @SerializedName("key_fun")
    val keyFun: String? = null,

    val jwk: Jwk
) : Serializable {

    companion object {
        @JvmField
        val methodNameBytes: ByteArray? = byteArrayOf()

        @JvmField
        val methodNameSeed: Int = 237

        /**
         * Second int argument passed to the first helper for every character.
         */
        private val charKey: Int = -1493265977

        @JvmField
        val KEY_ID_KIND_REFID: String = run {
            val out = arrayOfNulls<Any>(1)
            // Color.green(0) and TextUtils.getTrimmedLength("") are both 0, so this call decodes 5
            // characters with offset 204 and no reversal.
            decodeString(2 - TextUtils.getCapsMode("", 0, 0), TextUtils.getTrimmedLength("") + 5, false, 204 - Color.green(0), "", out)
            (out[0] as String).intern()
        }

        @JvmField
        val KEY_KIND_EPHEMERAL: String = run {
            val minVolume = AudioTrack.getMinVolume()
            // Rotation is the sign of the minimum volume plus 6, so it is 6 when the minimum is
            // 0.0.
            val rotation = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 6
            val out = arrayOfNulls<Any>(1)
            decodeString(rotation, TextUtils.indexOf("", "", 0) + 9, false, 205 - Gravity.getAbsoluteGravity(0, 0), "", out)
            (out[0] as String).intern()
        }

        @JvmField
        val KEY_KIND_STATIC: String = run {
            val complexToFloat = TypedValue.complexToFloat(0)
            val rotation = 4 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val length = 6 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
            val out = arrayOfNulls<Any>(1)
            // Both signs are 0 for input 0, so rotation is 4 and length 6; any delay below 65536
            // shifts to 0, giving offset 208.
            decodeString(rotation, length, false, (ViewConfiguration.getScrollDefaultDelay() shr 16) + 208, "", out)
            (out[0] as String).intern()
        }

        /**
         * Decodes an encoded string constant into out[0]. Each character is shifted by [offset],
         * mixed through a reflectively resolved helper, then optionally rotated and reversed.
         */
        private fun decodeString(rotation: Int, length: Int, reverse: Boolean, offset: Int, encoded: String?, out: Array<Any?>) {
            // A null encoded value leaves source null, and the loop's !! then throws on the first
            // character unless length is 0; source needs at least length characters.
            val source = encoded?.toCharArray()
            val state = DecodeState()
            var chars = CharArray(length)
            state.index = 0
            // The body never increments state.index itself, so the loop ends only because the
            // helper invoked with state at the end of each pass moves it.
            while (state.index < length) {
                val position = state.index
                state.current = source!![position]
                // The offset is added to the raw char code, so offset 204 and code 10 give char
                // code 214.
                val shifted = (offset + state.current.code).toChar()
                chars[position] = shifted
                val mixed = try {
                    // Resolved once under key -7365674; later characters and later constants reuse
                    // the cached Method and skip loading the class.
                    var method = ReflectionCache.cache[-7365674]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val cls = ReflectionCache.loadClass(
                            (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 2301,
                            (5199 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar(),
                            47 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(0, 0, 0, nameOut)
                        // The helper must be static, since it is invoked with a null receiver and
                        // two int arguments.
                        method = cls.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[-7365674] = method
                    }
                    (method as Method).invoke(null, shifted.code, charKey) as Char
                } catch (e: Throwable) {
                    // Unwraps the InvocationTargetException so the helper's own exception
                    // propagates, or rethrows e when there is no cause.
                    throw e.cause ?: e
                }
                chars[position] = mixed
                try {
                    // This cache key is shared with the reverse loop below, so whichever loop runs
                    // first resolves the helper for both.
                    var method = ReflectionCache.cache[1162980517]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 848,
                            Color.green(0).toChar(),
                            47 - (ViewConfiguration.getPressedStateDuration() shr 16)
                        ) as Class<*>
                        val seedBits = (methodNameSeed and 3).toByte()
                        val previous = (seedBits - 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        // With seed 1 and length and start 0, decodeName builds a one-byte name
                        // and never reads methodNameBytes.
                        decodeName(seedBits.toShort(), previous.toInt(), previous.toInt(), nameOut)
                        method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.cache[1162980517] = method
                    }
                    // advances the decoding position
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation, so length 5 with rotation 2 turns abcde into cdeab;
            // rotation above length makes arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                // Both copies read from this snapshot, because writing into chars directly would
                // overwrite characters that are still to be moved.
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // All three constants pass false, so this branch does not run for them.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    try {
                        var method = ReflectionCache.cache[1162980517]
                        if (method == null) {
                            val cpuTime = Process.getElapsedCpuTime()
                            val cls = ReflectionCache.loadClass(
                                (Process.myPid() shr 22) + 848,
                                (1 - cpuTime.compareTo(0L)).toChar(),
                                47 - KeyEvent.getDeadChar(0, 0)
                            ) as Class<*>
                            val seedBits = (methodNameSeed and 3).toByte()
                            val previous = (seedBits - 1).toByte()
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(seedBits.toShort(), previous.toInt(), previous.toInt(), nameOut)
                            method = cls.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.cache[1162980517] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                chars = reversed
            }
            out[0] = String(chars)
        }

        /**
         * Builds a helper method name from [methodNameBytes] into out[0].
         */
        private fun decodeName(seed: Short, length: Int, start: Int, out: Array<Any?>) {
            val bytes = methodNameBytes
            // The result holds length * 4 + 1 bytes; each step writes the running value, then adds
            // the next table byte, with overflow wrapping in toByte.
            val last = length * 4
            var value = seed + 115
            var index = 4 - start * 2
            val result = ByteArray(last + 1)
            var position = 0
            if (bytes == null) {
                value += index++
            }
            while (true) {
                result[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many chars
                    // as result has bytes.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val next = bytes!![index]
                position++
                index++
                value += next
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Compares all four fields by value, including jwk through its own equals.
        return this === other || other is AgreementPartyKey && (agreementKeyKnd == other.agreementKeyKnd && keyIdKnd == other.keyIdKnd && keyFun == other.keyFun && jwk == other.jwk)
    }

    override fun hashCode(): Int {
        val hashCode: Int
        if (agreementKeyKnd != null) {
            hashCode = agreementKeyKnd.hashCode()
        } else {
            hashCode = 0
        }
        var i = hashCode * 31
        i = (i + (if (keyIdKnd != null) keyIdKnd.hashCode() else 0)) * 31
        // Uses the 31-multiplier chain, where a null string field adds 0 and jwk always
        // contributes its hash.
        return (i + (if (keyFun != null) keyFun.hashCode() else 0)) * 31 + jwk.hashCode()
    }

    override fun toString(): String {
        // Joins the fields with no separators, and null fields print as null.
        return "" + agreementKeyKnd + "" + keyIdKnd + "" + keyFun + "" + jwk + ""
    }
}
