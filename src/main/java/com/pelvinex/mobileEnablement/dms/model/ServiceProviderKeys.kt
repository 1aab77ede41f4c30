/*
 * Holds a serializable set of service provider key fields (two nullable strings with JSON names,
 * plus a Jwk) with value-based equality, and a companion that builds three interned string
 * constants when the class loads. The companion's init fills a key table and mask, then calls
 * decodeString once per constant. decodeString mixes each character with keyMask through two
 * reflectively found, cached methods that share a Bounds object, and decodeName produces those
 * methods' names from keyTable. The index and phase fields are shared mutable state whose parity
 * picks which mixing branch runs, so the order of the init steps matters.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Service Provider Keys
 */
data class ServiceProviderKeys(
    @SerializedName(value = "key_fun")
    val keyFun: String? = null,

    @SerializedName(value = "kid_knd")
    val kidKnd: String? = null,

    val jwk: Jwk? = null
) : Serializable {
    /**
     * An identity match returns true at once. Otherwise the other object must be a
     * ServiceProviderKeys and all three fields must be equal, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceProviderKeys) return false

        other as ServiceProviderKeys

        if (keyFun != other.keyFun) return false
        if (kidKnd != other.kidKnd) return false
        if (jwk != other.jwk) return false

        return true
    }

    /**
     * Combines the field hashes with the usual 31 multiplier, and a null field counts as 0. With
     * hashes h1, h2 and h3 the result is 961*h1 + 31*h2 + h3 in Int arithmetic, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = keyFun?.hashCode() ?: 0
        result = 31 * result + (kidKnd?.hashCode() ?: 0)
        result = 31 * result + (jwk?.hashCode() ?: 0)
        return result
    }

    /**
     * Joins the three fields with no separator, so null fields appear as the text "null" and
     * adjacent values cannot be told apart.
     */
    override fun toString(): String {
        return "${keyFun}" +
                "${kidKnd}" +
                "${jwk}" +
                ""
    }

    companion object {
        /**
         * decodeName reads this for every name byte after the first. Because it is a public var,
         * replacing it changes the names that decodeString looks up.
         */
        @JvmField
        var keyTable: ByteArray? = null
        @JvmField
        var keyTableSize: Int = 0
        /**
         * Mixed into every decoded character value, so it must be set before the first
         * decodeString call.
         */
        private var keyMask: Long = 0
        /**
         * indexA and indexB are shared counters kept modulo 128. The parity of their sums chooses
         * the branch in decodeString, so each call depends on what earlier calls left behind.
         */
        private var indexA: Int = 0
        private var indexB: Int = 0
        private var phaseA: Int = 0
        private var phaseB: Int = 0

        @JvmField
        val KEY_KIND_REFID: String
        @JvmField
        val KEY_FUNC_KEY_AUTHENTICITY: String
        @JvmField
        val KEY_FUNC_KEY_AGREEMENT: String

        /**
         * initKeyTable and initKeyMask have to run before the first decodeString, because
         * decodeName reads keyTable and each character is mixed with keyMask. indexB is set to 1
         * so that the first decodeString computes start as 104, which is even and passes the
         * parity check.
         */
        init {
            initKeyTable()
            indexA = 0
            indexB = 1
            phaseA = indexA
            phaseB = indexB
            initKeyMask()
            // For any key repeat timeout below 65536 the shift yields 0, which leaves the seed at
            // 32801. The seed becomes bounds.high inside decodeString.
            val refIdSeed: Int = 32801 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            val refIdResult = arrayOfNulls<Any?>(1)
            decodeString("", refIdSeed, refIdResult)
            // decodeString delivers its output through the one-slot array. The cast assumes that
            // slot was filled, and intern makes equal constants share one instance.
            KEY_KIND_REFID = (refIdResult[0] as String).intern()

            val authenticitySeed: Int = 57916 - TextUtils.lastIndexOf("", '0', 0)
            val authenticityResult = arrayOfNulls<Any?>(1)
            decodeString("", authenticitySeed, authenticityResult)
            KEY_FUNC_KEY_AUTHENTICITY = (authenticityResult[0] as String).intern()

            val agreementSeed: Int = View.getDefaultSize(0, 0) + 33997
            val agreementResult = arrayOfNulls<Any?>(1)
            decodeString("", agreementSeed, agreementResult)
            KEY_FUNC_KEY_AGREEMENT = (agreementResult[0] as String).intern()
            // With phaseA still 0, this leaves phaseB at 89.
            phaseB = (phaseA + 89) % 128
        }

        private fun initKeyMask(): Unit {
            keyMask = -1087161787073013589L
        }

        /**
         * Decodes an encoded string constant with the help of reflectively resolved methods.
         */
        private fun decodeString(encoded: String, seed: Int, result: Array<Any?>): Unit {
            try {
                // Uses the indexB left by the previous call, and an odd start throws before any
                // work is done.
                val start = indexB + 103
                indexA = start % 128
                if (start % 2 != 0) {
                    throw NullPointerException()
                }
                val chars: CharArray = encoded.toCharArray()
                val bounds: Bounds = Bounds()
                bounds.high = seed
                val length = chars.size
                val values: LongArray = LongArray(length)
                bounds.low = 0
                // Nothing in the loop body changes bounds.low directly, so the loop advances and
                // ends only through the reflective call that receives bounds.
                while (bounds.low < chars.size) {
                    val index = bounds.low
                    // The parity of indexA + 27 picks the branch for this character. For example,
                    // indexA 104 gives 131, so indexB becomes 3 and the odd branch runs.
                    val step = indexA + 27
                    indexB = step % 128
                    if (step % 2 == 0) {
                        // The method is looked up once under a fixed cache key. On a miss, the
                        // class is loaded from computed arguments, the method name comes from
                        // decodeName, and the result is stored for later characters and calls. The
                        // method receives the character code and the shared Bounds and returns a
                        // Long.
                        val charValue: Long = try {
                            ((ReflectionCache.methodCache[-799094515] ?: run {
                                val classResult = ReflectionCache.loadClass(1165 - KeyEvent.getDeadChar(0, 0), View.combineMeasuredStates(0, 0).toChar(), 46 - CdmaCellLocation.convertQuartSecToDecDegrees(0).let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 }) as Class<*>
                                val methodName: Array<Any?> = arrayOfNulls(1)
                                decodeName(0, 0, 0, methodName)
                                classResult.getMethod(methodName[0] as String, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                                    .also { ReflectionCache.methodCache.put(-799094515, it) }
                            }) as Method).invoke(null, chars[index].code, bounds, bounds) as Long
                        } catch (th: Throwable) {
                            // Method.invoke wraps failures in InvocationTargetException, so the
                            // underlying cause is rethrown when present and the original throwable
                            // otherwise.
                            th.cause?.let { throw it } ?: throw th
                        }
                        // The even branch ORs in the quotient of keyMask and a fixed divisor.
                        values[index] = charValue or (keyMask / 4610568532247556982L)
                        try {
                            ((ReflectionCache.methodCache[-1533575469] ?: run {
                                val classResult = ReflectionCache.loadClass(View.combineMeasuredStates(0, 0) + 1500, (32892 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(), 47 - KeyEvent.keyCodeFromString("")) as Class<*>
                                val methodName: Array<Any?> = arrayOfNulls(1)
                                decodeName(0, 0, 1, methodName)
                                classResult.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                    .also { ReflectionCache.methodCache.put(-1533575469, it) }
                            }) as Method).invoke(null, bounds, bounds)
                        } catch (th: Throwable) {
                            th.cause?.let { throw it } ?: throw th
                        }
                    } else {
                        val charValue: Long = try {
                            ((ReflectionCache.methodCache[-799094515] ?: run {
                                val classResult = ReflectionCache.loadClass(1165 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), (ViewConfiguration.getPressedStateDuration() shr 16).toChar(), TextUtils.getOffsetBefore("", 0) + 46) as Class<*>
                                val methodName: Array<Any?> = arrayOfNulls(1)
                                decodeName(0, 0, 0, methodName)
                                classResult.getMethod(methodName[0] as String, Int::class.javaPrimitiveType!!, Any::class.java, Any::class.java)
                                    .also { ReflectionCache.methodCache.put(-799094515, it) }
                            }) as Method).invoke(null, chars[index].code, bounds, bounds) as Long
                        } catch (th: Throwable) {
                            th.cause?.let { throw it } ?: throw th
                        }
                        // The odd branch XORs with keyMask after XORing it with a fixed constant,
                        // so both branches depend on keyMask.
                        values[index] = charValue xor (keyMask xor 0x3ffc07a6f935b376L)
                        try {
                            ((ReflectionCache.methodCache[-1533575469] ?: run {
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                val classResult = ReflectionCache.loadClass(1500 - (ViewConfiguration.getKeyRepeatTimeout() shr 16), (32893 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(), 47 - Color.red(0)) as Class<*>
                                val methodName: Array<Any?> = arrayOfNulls(1)
                                decodeName(0, 0, 1, methodName)
                                classResult.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                    .also { ReflectionCache.methodCache.put(-1533575469, it) }
                            }) as Method).invoke(null, bounds, bounds)
                        } catch (th: Throwable) {
                            th.cause?.let { throw it } ?: throw th
                        }
                    }
                }
                // The second pass turns each Long back into a character, keeping only the low 16
                // bits. For example, 65601 becomes character code 65.
                val decoded: CharArray = CharArray(length)
                bounds.low = 0
                while (bounds.low < chars.size) {
                    val index = bounds.low
                    decoded[index] = values[index].toInt().toChar()
                    try {
                        ((ReflectionCache.methodCache[-1533575469] ?: run {
                            val classResult = ReflectionCache.loadClass(View.MeasureSpec.getMode(0) + 1500, (32892 - View.MeasureSpec.getMode(0)).toChar(), 47 - (ViewConfiguration.getTouchSlop() shr 8)) as Class<*>
                            val methodName: Array<Any?> = arrayOfNulls(1)
                            decodeName(0, 0, 1, methodName)
                            classResult.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                                .also { ReflectionCache.methodCache.put(-1533575469, it) }
                        }) as Method).invoke(null, bounds, bounds)
                    } catch (th: Throwable) {
                        th.cause?.let { throw it } ?: throw th
                    }
                    // Updates indexA from indexB on each pass, so the next call's branch choice
                    // reflects this one.
                    indexA = (indexB + 23) % 128
                }
                result[0] = String(decoded)
            } catch (th: Throwable) {
                // rethrow never returns, so this throw only satisfies the compiler. The original
                // throwable, checked or not, propagates unchanged.
                throw rethrow(th)
            }
        }

        /**
         * keyTable is left empty here and keyTableSize is set on its own. Both are public and can
         * be replaced before later decoding.
         */
        private fun initKeyTable(): Unit {
            keyTable = ByteArray(0)
            keyTableSize = 177
        }

        /**
         * Builds a Latin-1 string whose length is 1 - lengthSeed*3. The first byte is valueSeed*4
         * + 73, and each later byte subtracts keyTable[position] from the running value as
         * position advances. With lengthSeed 0, as at every call here, lastIndex is 0, so exactly
         * one byte is written: 73 for valueSeed 0 and 77 for valueSeed 1.
         */
        private fun decodeName(offsetSeed: Short, lengthSeed: Byte, valueSeed: Byte, result: Array<Any?>): Unit {
            var position: Int = 3 - (offsetSeed * 3)
            var current: Int = valueSeed * 4 + 73
            val table: ByteArray? = keyTable
            val bytes: ByteArray = ByteArray((0 - (lengthSeed * 3)) + 1)
            val lastIndex: Int = 0 - (lengthSeed * 3)
            var index: Int
            // When keyTable is null, the first byte becomes position minus lastIndex instead,
            // which is 3 when offsetSeed and lengthSeed are both 0.
            if (table == null) {
                index = 0
                current = position + -lastIndex
            } else {
                index = 0
            }
            while (true) {
                bytes[index] = current.toByte()
                position++
                if (index == lastIndex) {
                    // ISO-8859-1 maps each byte to the character with the same code, so the byte
                    // values carry over unchanged.
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                } else {
                    index++
                    current += -table!![position]
                }
            }
        }

        /**
         * Declared to return RuntimeException so callers can write throw rethrow(th), but it
         * throws its argument directly.
         */
        private fun rethrow(thrown: Throwable): RuntimeException {
            throw thrown
        }
    }
}
