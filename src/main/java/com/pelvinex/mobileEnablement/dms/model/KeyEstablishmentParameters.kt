/*
 * Holds the key-agreement parameters for an exchange: an optional algorithm name plus two lists of
 * party keys, which Gson maps from "alg", "apu_keys" and "apv_keys". The companion builds the
 * ALG_ECDH_ES constant once, at class load, through decode. decode runs a per-character loop that
 * calls four helper methods it finds by reflection and caches, all sharing one CharSlot.
 * methodName supplies those helpers' names from a byte table.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * The two key lists have no default, so Kotlin callers must pass both; alg defaults to null.
 */
data class KeyEstablishmentParameters (
    @SerializedName("alg")
    val alg: String? = null,
    @SerializedName("apu_keys")
    val agreementPartyUKeys: List<AgreementPartyKey>,
    @SerializedName("apv_keys")
    val agreementPartyVKeys: List<AgreementPartyKey>
) : Serializable {

    companion object {
        /**
         * Only read by methodName once the count argument is above zero; every call here passes
         * zero, so this empty table is never indexed.
         */
        private val nameBytes: ByteArray = byteArrayOf()

        private val keyLong: Long = 4371977843609116285L

        private val keyInt: Int = 2011172762

        private val keyChar: Char = '\u0f9a'

        /**
         * Each of keyLong, keyInt and keyChar is XORed with this mask before it is used, in the
         * term that is XORed into every output character.
         */
        private val KEY_MASK: Long = 0x95798e5a77e00f9aUL.toLong()

        /**
         * intern() returns the pooled instance, so equal strings built elsewhere share this one
         * object.
         */
        @JvmField
        val ALG_ECDH_ES: String = decode(
            sign(ViewConfiguration.getScrollFriction()) + 552464871,
            sign(PointF.length(0f, 0f)).toChar(),
            "", "", ""
        ).intern()

        /**
         * Maps a float to -1, 0 or 1 by its sign, so the platform value passed in only affects the
         * step or mask by that amount.
         */
        private fun sign(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

        // Decodes an obfuscated string constant through helper methods resolved by reflection.
        private fun decode(step: Int, mask: Char, tableText: String, seedText: String, dataText: String): String {
            val dataChars = dataText.toCharArray()
            val seedSource = seedText.toCharArray()
            val tableSource = tableText.toCharArray()
            val slot = CharSlot()
            // Works on copies so that seedText and tableText are never changed by the in-place
            // updates below. The seed must hold at least four characters, because of the position
            // % 4 index, and the table at least three.
            val seedChars = CharArray(seedSource.size)
            val tableChars = CharArray(tableSource.size)
            System.arraycopy(seedSource, 0, seedChars, 0, seedSource.size)
            System.arraycopy(tableSource, 0, tableChars, 0, tableSource.size)
            // Only the first seed character is XORed with mask; with a mask of 0, as ALG_ECDH_ES
            // passes, it stays the same.
            seedChars[0] = (seedChars[0].code xor mask.code).toChar()
            tableChars[2] = tableChars[2] + step.toChar().code
            val out = CharArray(dataChars.size)
            slot.position = 0
            // Produces one output character per data character; slot.position is both the loop
            // counter and the state the reflective helpers read.
            while (slot.position < dataChars.size) {
                // Each helper Method is looked up once, stored under a fixed int key in the shared
                // cache, and reused on later iterations and later calls.
                val cache = ReflectionCache.methodCache
                val indexA = try {
                    var method = cache[-892401748]
                    if (method == null) {
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            2350 - timeout.compareTo(0L),
                            (MotionEvent.axisFromString("") + 11643).toChar(),
                            TextUtils.indexOf("", "") + 48
                        ) as Class<*>
                        method = owner.getMethod(methodName(0, 0, 0x37), Any::class.java)
                        cache[-892401748] = method
                    }
                    (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps the helper's exception in an
                    // InvocationTargetException; rethrowing its cause lets the helper's own
                    // exception propagate.
                    throw e.cause ?: e
                }
                val indexB = try {
                    var method = cache[130614404]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            KeyEvent.getDeadChar(0, 0) + 2445,
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            (android.os.Process.myTid() shr 22) + 48
                        ) as Class<*>
                        method = owner.getMethod(methodName(0, 0, 0x34), Any::class.java)
                        cache[130614404] = method
                    }
                    (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val seedProduct = seedChars[slot.position % 4].code * 32718
                val tableChar = tableChars[indexA]
                // The return value of this call is discarded; it gets the slot along with the seed
                // product and table character.
                try {
                    var method = cache[1010362593]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            Color.rgb(0, 0, 0) + 16778810,
                            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 6158).toChar(),
                            46 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>
                        method = owner.getMethod(
                            methodName(0, 0, 0x35),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[1010362593] = method
                    }
                    (method as Method).invoke(null, slot, seedProduct, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val otherProduct = seedChars[indexB].code * 32718
                val otherChar = tableChars[indexA]
                val mixed = try {
                    var method = cache[-85912023]
                    if (method == null) {
                        val first = 2207 - (ViewConfiguration.getLongPressTimeout() shr 16)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val owner = ReflectionCache.loadClass(
                            first,
                            (packedPosition.compareTo(0L) + 38037).toChar(),
                            cpuTime.compareTo(0L) + 47
                        ) as Class<*>
                        method = owner.getMethod(
                            methodName(0, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-85912023] = method
                    }
                    (method as Method).invoke(null, otherProduct, otherChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back to tableChars and seedChars at indexB means each later character
                // depends on all the earlier steps.
                tableChars[indexB] = mixed
                val current = slot.current
                seedChars[indexB] = current
                val pos = slot.position
                // The output character is slot.current XOR the data character XOR the masked key
                // term, truncated to 16 bits by toChar.
                out[pos] = ((current.code xor dataChars[pos].code).toLong() xor
                        (keyLong xor KEY_MASK) xor
                        (keyInt.toLong() xor KEY_MASK).toInt().toLong() xor
                        (keyChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                // The position is moved forward here, after the reflective calls, so each helper
                // sees the index of the character now being built.
                slot.position = pos + 1
            }
            return String(out)
        }

        // Builds a reflective method name from the name byte table.
        private fun methodName(count: Int, start: Int, base: Int): String {
            // Yields count * 4 + 1 characters. With count 0 the loop stores base + 65 once and
            // returns before reading nameBytes, so 0x37 gives the single code 120.
            val last = count * 4
            var value = base + 65
            var index = start * 4 + 4
            val bytes = ByteArray(last + 1)
            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    // Each byte is masked with 0xFF, so values above 127 become chars 128..255
                    // instead of negative codes.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                }
                i++
                value += nameBytes[index]
                index++
            }
        }
    }
}
