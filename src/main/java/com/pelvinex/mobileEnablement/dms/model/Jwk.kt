/*
 * Holds a serializable set of optional key fields (use, kid, kty, crv, x, y) and, in its
 * companion, builds the string constants EC, CURVE_256 and KEY_FUNC_AUTHENTICITY at class load.
 * Each constant comes from decodeString, which copies a slice of a shared character table after
 * mapping each character through a reflectively resolved method. It then combines each character
 * with the previous output character through one of two further methods chosen per position, and
 * finally rotates, reverses and shifts the result. buildKeyString supplies the names of some of
 * those methods from the companion's byte table and seed. Each resolved Method is kept in
 * ReflectionCache.cache under a fixed integer key, so the lookup happens once per key.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Every property defaults to null, so an instance can be created with any subset of fields set;
 * data class equality and copy cover all six.
 */
data class Jwk(
    val use: String? = null,
    val kid: String? = null,
    val kty: String? = null,
    val crv: String? = null,
    val x: String? = null,
    val y: String? = null
) : Serializable {
    companion object {
        /**
         * Source table that decodeString copies its character slice from; null means the
         * per-character mapping pass is skipped.
         */
        private var decodedChars: CharArray? = null
        /**
         * Byte table read by buildKeyString; each byte after the first character is subtracted
         * from the running code.
         */
        private var pairTable: ByteArray? = null
        /**
         * Base value added to i * 2 to form the first character code in buildKeyString.
         */
        private var seed = 0

        fun initDecodedChars() {
            decodedChars = "".toCharArray()
        }

        fun initPairTable() {
            pairTable = "".toByteArray()
            seed = 112
        }

        /**
         * Companion initializers run in textual order, so this block fills the tables before the
         * constant fields below call decodeString.
         */
        init {
            initPairTable()
            initDecodedChars()
        }

        /**
         * Exposed as a plain static field, and interned so the value is the pooled String
         * instance.
         */
        @JvmField
        val EC: String =
            (arrayOfNulls<Any>(1).also { decodeString(true, intArrayOf(), "", it) }[0] as String).intern()

        @JvmField
        val CURVE_256: String =
            (arrayOfNulls<Any>(1).also { decodeString(true, intArrayOf(), null, it) }[0] as String).intern()

        @JvmField
        val KEY_FUNC_AUTHENTICITY: String =
            (arrayOfNulls<Any>(1).also { decodeString(true, intArrayOf(), "", it) }[0] as String).intern()

        /**
         * Writes size + 1 bytes, where size is b1 * 2, and returns them in out[0] as an ISO-8859-1
         * string. The first byte is i * 2 + seed, and each later byte is the previous one minus
         * the next byte of pairTable, starting at index b + 5. With b1 = 0 the loop stops after
         * one byte, so the name is the single character whose code is i * 2 + seed.
         */
        private fun buildKeyString(b: Byte, b1: Byte, i: Int, out: Array<Any?>) {
            val bytes = pairTable
            var step = i * 2 + seed
            var idx1 = b + 4
            val size = b1.toInt() * 2
            val keyChars = ByteArray(size + 1)
            var idx2 = 0
            // Without a byte table, the starting code is taken from idx1 - size instead of the
            // seed.
            if (bytes == null) {
                step = idx1 + -size
            }
            while (true) {
                keyChars[idx2] = step.toByte()

                // The check comes after the write, so the byte at index size is always stored
                // before returning.
                if (idx2 == size) {
                    out[0] = String(keyChars, Charsets.ISO_8859_1)
                    return
                }

                idx1++
                idx2++
                step += -bytes!![idx1]
            }
        }

        /**
         * params holds offset, length, shift and skip in that order, and the result goes to out[0]
         * instead of being returned. When input is null, the flag-driven combining pass is
         * skipped.
         */
        private fun decodeString(
            shouldReverse: Boolean,
            params: IntArray,
            input: String?,
            out: Array<Any?>
        ) {
            try {
                val flags = input?.toByteArray(Charsets.ISO_8859_1)
                val box = IntBox()
                var result: CharArray
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val skip = params[3]

                // base table, each char mapped through a reflectively resolved method
                var table = decodedChars
                if (table != null) {
                    val actual = CharArray(table.size)
                    for (i in table.indices) {
                        val ch = table[i]
                        val adjusted = try {
                            val cache = ReflectionCache.cache
                            // The class is looked up once per cache key; later calls go straight
                            // to the stored Method.
                            var method = cache[796869581]
                            if (method == null) {
                                val cls = ReflectionCache.lookupClass(
                                    1738 - TextUtils.getOffsetBefore("", 0),
                                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                    47 - TextUtils.getOffsetAfter("", 0)
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                buildKeyString(-1, 0, 0, name)
                                method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[796869581] = method
                            }
                            (method as Method).invoke(null, ch.code) as Char
                        } catch (e: Throwable) {
                            // Rethrows the underlying cause of a reflective failure, such as the
                            // exception raised inside the invoked method, and falls back to the
                            // throwable itself when there is none.
                            throw e.cause ?: e
                        }
                        actual[i] = adjusted
                    }
                    table = actual
                }
                result = CharArray(length)
                // Takes length characters starting at offset, so offset + length must not exceed
                // the table size.
                System.arraycopy(table, offset, result, 0, length)

                if (flags != null) {
                    val newChars = CharArray(length)
                    box.value = 0
                    // Seeds the chain: the first character is combined with code 0, and each later
                    // one with the output just produced.
                    var prev: Char = '\u0000'
                    while (box.value < length) {
                        val idx = box.value
                        val raw = result[idx]
                        // A flag byte of 1 selects the second method; any other value selects the
                        // first. Both receive the current character and the previous output.
                        val adjusted = if (flags[idx].toInt() != 1) {
                            try {
                                val cache = ReflectionCache.cache
                                var method = cache[1407696890]
                                if (method == null) {
                                    val cls = ReflectionCache.lookupClass(
                                        3203 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                                        -16777169 - Color.rgb(0, 0, 0)
                                    ) as Class<*>
                                    method = cls.getMethod(
                                        "",
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                    )
                                    cache[1407696890] = method
                                }
                                (method as Method).invoke(null, raw.code, prev.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        } else {
                            try {
                                val cache = ReflectionCache.cache
                                var method = cache[-1624146591]
                                if (method == null) {
                                    val cls = ReflectionCache.lookupClass(
                                        View.combineMeasuredStates(0, 0) + 2637,
                                        (ExpandableListView.getPackedPositionGroup(0L) + 15015).toChar(),
                                        Gravity.getAbsoluteGravity(0, 0) + 48
                                    ) as Class<*>
                                    val name = arrayOfNulls<Any>(1)
                                    buildKeyString(-1, 0, 1, name)
                                    method = cls.getMethod(
                                        name[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Int::class.javaPrimitiveType
                                    )
                                    cache[-1624146591] = method
                                }
                                (method as Method).invoke(null, raw.code, prev.code) as Char
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                        }
                        newChars[idx] = adjusted
                        // box.value still equals idx here because the advance happens below.
                        prev = newChars[box.value]

                        // advances box.value
                        try {
                            val cache = ReflectionCache.cache
                            var method = cache[-1985212751]
                            if (method == null) {
                                method = (ReflectionCache.lookupClass(
                                    141 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                    TextUtils.lastIndexOf("", '0') + 44
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache[-1985212751] = method
                            }
                            (method as Method).invoke(null, box, box)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    result = newChars
                }

                // Rotates left by skip. For example, with length 5 and skip 2, "abcde" becomes
                // "cdeab".
                if (skip > 0) {
                    // rotate
                    val tmp = CharArray(length)
                    System.arraycopy(result, 0, tmp, 0, length)
                    System.arraycopy(tmp, 0, result, length - skip, skip)
                    System.arraycopy(tmp, skip, result, 0, length - skip)
                }

                // Reversal runs after rotation, so the "cdeab" example would become "baedc".
                if (shouldReverse) {
                    val tmp = CharArray(length)
                    var idx = 0
                    while (idx < length) {
                        tmp[idx] = result[length - idx - 1]
                        ++idx
                    }
                    result = tmp
                }

                // Subtracts shift from every character code, so with shift 1 'b' becomes 'a'. A
                // shift of zero or less leaves the characters unchanged.
                if (shift > 0) {
                    var idx = 0
                    while (idx < length) {
                        val c = result[idx]
                        val newCode = (c.code - shift)
                        result[idx] = newCode.toChar()
                        ++idx
                    }
                }

                out[0] = String(result)
            } catch (t: Throwable) {
                throw t
            }
        }
    }
}
