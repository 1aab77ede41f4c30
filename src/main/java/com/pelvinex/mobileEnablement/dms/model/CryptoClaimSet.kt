/*
 * Holds a serializable set of claims whose fields Gson maps by their SerializedName annotations,
 * with equality, hashing and text that treat the aud array by its elements. Its companion object
 * fills ISSUER_KIND_APP_INSTANCE_ID once, when the class loads: init calls initKeys to set the key
 * fields, builds decodeString's arguments from platform calls on fixed inputs, and interns the
 * result. decodeString looks up static helper methods by reflection, keeping them in the shared
 * integer-keyed cache of ReflectionCache and getting one method name from decodeName. It then
 * builds the string one character at a time from encodedBytes or encodedShorts, combined with
 * those keys.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

 /**
  * equals, hashCode and toString are written by hand because aud is an Array, and the data-class
  * versions would compare and print it by reference rather than by content.
  */
 data class CryptoClaimSet(
    @SerializedName(value = "iss_knd") val issKnd: String,
    val sub: String? = null,
    val aud: Array<String>,
    val iat: Long,
    val exp: Long,
    val nbf: Long,
    val jti: String,
    val iss: String,
    @SerializedName(value = "key_agr") val keyEstablishmentParameters: KeyEstablishmentParameters,
    @SerializedName(value = "key_dm") val derivationKeyMethod: DerivationKeyMethod,
    @SerializedName(value = "software_statement_claimset") val softwareStatementClaimset: SoftwareStatementClaimset
) : Serializable {

    companion object
    {
        // Offsets used to build reflective method names
        @JvmField val nameTable: ByteArray? = byteArrayOf()
        @JvmField val nameSeed: Int = 123

        // These keys are zero, and encodedBytes is null, until initKeys runs, so init must call
        // initKeys before decodeString reads them.
        private var lengthKey = 0
        private var indexKey = 0
        private var charKey = 0
        // Never assigned here, so it stays null; decodeString reads it only on the branches where
        // encodedBytes is null.
        private val encodedShorts: ShortArray? = null
        private var encodedBytes: ByteArray? = null

        // Assigned exactly once, in init; being a val, it cannot be read as unset afterwards.
        @JvmField val ISSUER_KIND_APP_INSTANCE_ID: String

        init {
            initKeys()
            // MeasureSpec.getSize(0) returns 0, so key is -36 as a byte; the other arguments
            // likewise come from platform calls on zero or empty inputs.
            val key = (View.MeasureSpec.getSize(0) - 36).toByte()
            val shift = (ViewConfiguration.getLongPressTimeout() shr 16).toShort()
            val seed = Color.red(0) - 1319485650
            val lengthIndex = 1 - KeyEvent.getDeadChar(0, 0)
            val distance = PointF.length(0.0f, 0.0f)
            // PointF.length(0f, 0f) is 0f, so the sign term adds 0 and start is -512575456.
            val start = -512575456 + (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1)
            val result = arrayOfNulls<Any>(1)
            decodeString(key, shift, seed, lengthIndex, start, result)
            // decodeString always writes output[0] before returning, so this cast has a String to
            // read; intern returns the pooled instance.
            ISSUER_KIND_APP_INSTANCE_ID = (result[0] as String).intern()
        }

        private fun initKeys() {
            lengthKey = 1846667868
            indexKey = 1889316274
            charKey = 548678465
            encodedBytes = byteArrayOf()
        }

        // Decodes an encoded string and stores it in output[0]
        private fun decodeString(key: Byte, shift: Short, seed: Int, lengthIndex: Int, start: Int, output: Array<Any?>) {
            val record = CharRecord()
            val builder = StringBuilder()
            // Gets the length from a static method called with (lengthIndex, lengthKey); the
            // method is resolved only on a cache miss and is reused from the cache afterwards.
            var length: Int = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = lengthKey
                args[0] = lengthIndex
                val cache = ReflectionCache.cache
                var method = cache[-1355265549]
                if (method == null) {
                    val type = ReflectionCache.loadClass(TextUtils.indexOf("", "", 0, 0) + 2780,
                        (42731 - Gravity.getAbsoluteGravity(0, 0)).toChar(), MotionEvent.axisFromString("") + 49) as Class<*>
                    val count: Byte = 0
                    val base: Byte = count
                    val name = arrayOfNulls<Any>(1)
                    decodeName(count.toShort(), base.toShort(), (base - 1).toByte().toInt(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-1355265549] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps anything the target throws in InvocationTargetException, so
                // rethrowing the cause surfaces the original exception.
                throw e.cause ?: e
            }
            // A result of -1 selects the branch that reads the length from the encoded data; flag
            // also moves the start of record.index by one below.
            val flag: Int = if (length == -1) 1 else 0
            if (flag != 0) {
                var bytes = encodedBytes
                if (bytes != null) {
                    // Passes each byte through another reflective helper into a new array; only
                    // the local reference is replaced, and encodedBytes keeps its contents for the
                    // reads below.
                    val size = bytes.size
                    val mapped = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        val value = bytes[index]
                        val mappedValue: Byte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            val cache = ReflectionCache.cache
                            var method = cache[675338535]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(2922 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(), 47 - TextUtils.indexOf("", "")) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                                cache[675338535] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mapped[index] = mappedValue
                        index++
                    }
                    bytes = mapped
                }
                if (bytes != null) {
                    val source = encodedBytes
                    val position: Int = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = indexKey
                        args[0] = start
                        val cache = ReflectionCache.cache
                        // Uses the same cache key as the first length lookup, so the method
                        // resolved there is reused here with (start, indexKey).
                        var method = cache[-1355265549]
                        if (method == null) {
                            val uptime = SystemClock.elapsedRealtime()
                            val type = ReflectionCache.loadClass(Drawable.resolveOpacity(0, 0) + 2780,
                                (42730 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 47) as Class<*>
                            val count: Byte = 0
                            val base: Byte = count
                            val name = arrayOfNulls<Any>(1)
                            decodeName(count.toShort(), base.toShort(), (base - 1).toByte().toInt(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            cache[-1355265549] = method
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // The byte at position, XORed with the mask, plus lengthKey XORed with the
                    // same mask, is cut to a byte, so the length here lies between -128 and 127.
                    length = ((source!![position].toLong() xor -0x56F26A3191EE15AEL).toInt().toByte() +
                            (lengthKey.toLong() xor -0x56F26A3191EE15AEL).toInt()).toByte().toInt()
                } else {
                    length = ((encodedShorts!![start + (indexKey.toLong() xor -0x56F26A3191EE15AEL).toInt()].toLong()
                            xor -0x56F26A3191EE15AEL).toInt().toShort() +
                            (lengthKey.toLong() xor -0x56F26A3191EE15AEL).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips all decoding, and output[0] gets an empty string.
            if (length > 0) {
                // Reads walk backwards from this index, since each one uses record.index and then
                // decrements it.
                record.index = start + length - 2 + (indexKey.toLong() xor -0x56F26A3191EE15AEL).toInt() + flag
                // The code casts the return value to StringBuilder and appends record.current to
                // it, so it depends on the helper filling record.current with the first character.
                val result: Any? = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charKey
                    args[1] = seed
                    args[0] = record
                    val cache = ReflectionCache.cache
                    var method = cache[1003200866]
                    if (method == null) {
                        val distance = PointF.length(0.0f, 0.0f)
                        val uptime = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            3250 - (if (distance > 0.0f) 1 else if (distance == 0.0f) 0 else -1),
                            ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 20793).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 48) as Class<*>
                        method = type.getMethod("", Any::class.java, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Any::class.java)
                        cache[1003200866] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(record.current)
                // Each new character is built from the one before it, so previous must be updated
                // after every append.
                record.previous = record.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val mapped = ByteArray(size)
                    for (index in 0 until size) {
                        // An XORed copy; only whether it is null affects the branch chosen through
                        // useBytes.
                        mapped[index] = (bytes[index].toLong() xor -0x56F26A3191EE15AEL).toInt().toByte()
                    }
                    bytes = mapped
                }
                val useBytes: Int = if (bytes != null) 1 else 0
                // Counting starts at 1 because the helper call already produced the first
                // character, so the loop adds length minus one more.
                record.count = 1
                while (record.count < length) {
                    if (useBytes != 0) {
                        val value = (encodedBytes!![record.index--].toLong() xor -0x56F26A3191EE15AEL).toInt().toByte()
                        // With previous 65, value 10, shift 0 and key -36, 10 xor -36 is -42, so
                        // the new character code is 23.
                        record.current = (record.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![record.index--].toLong() xor -0x56F26A3191EE15AEL).toInt().toShort()
                        record.current = (record.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(record.current)
                    record.previous = record.current
                    record.count++
                }
            }
            // Runs on every path that does not throw, including when length is zero or less.
            output[0] = builder.toString()
        }

        // Builds a method name from nameTable and stores it in output[0]
        private fun decodeName(count: Short, base: Short, position: Int, output: Array<Any?>) {
            // With count 0 the array holds one byte and end is 0, so the loop stops right after
            // the first write, before table is read.
            val table = nameTable
            val scaled = count * 3
            var value = 69 - base * 2
            var index = position + 4
            val bytes = ByteArray(1 - scaled)
            val end = 0 - scaled
            var pos: Int
            if (table == null) {
                pos = 0
                value = end + value
            } else {
                pos = 0
            }
            while (true) {
                bytes[pos] = value.toByte()
                index++
                if (pos == end) {
                    // ISO-8859-1 turns each byte into exactly one character, so the name has as
                    // many characters as bytes were written.
                    output[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value += table!![index]
            }
        }
    }

    /**
     * Compares the same fields as hashCode, using contentEquals for aud so that arrays with the
     * same elements count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CryptoClaimSet) return false

        if (issKnd != other.issKnd) return false
        if (sub != other.sub) return false
        if (!aud.contentEquals(other.aud)) return false
        if (iat != other.iat) return false
        if (exp != other.exp) return false
        if (nbf != other.nbf) return false
        if (jti != other.jti) return false
        if (iss != other.iss) return false
        if (keyEstablishmentParameters != other.keyEstablishmentParameters) return false
        if (derivationKeyMethod != other.derivationKeyMethod) return false
        if (softwareStatementClaimset != other.softwareStatementClaimset) return false

        return true
    }

    /**
     * Combines the fields in the usual 31-multiplier pattern; contentHashCode matches
     * contentEquals, so equal objects hash the same.
     */
    override fun hashCode(): Int {
        var result = issKnd.hashCode()
        result = 31 * result + (sub?.hashCode() ?: 0)
        result = 31 * result + aud.contentHashCode()
        result = 31 * result + iat.hashCode()
        result = 31 * result + exp.hashCode()
        result = 31 * result + nbf.hashCode()
        result = 31 * result + jti.hashCode()
        result = 31 * result + iss.hashCode()
        result = 31 * result + keyEstablishmentParameters.hashCode()
        result = 31 * result + derivationKeyMethod.hashCode()
        result = 31 * result + softwareStatementClaimset.hashCode()
        return result
    }

    /**
     * contentToString prints the elements of aud rather than the array's identity.
     */
    override fun toString(): String {
        return "CryptoClaimSet(issKnd=$issKnd, sub=$sub" +
                "${aud.contentToString()}" +
                "$iat, exp=$exp" +
                "$nbf" +
                jti +
                "$iss, keyEstablishmentParameters=$keyEstablishmentParameters, derivationKeyMethod=$derivationKeyMethod, " +
                "softwareStatementClaimset=$softwareStatementClaimset)"
    }
}
