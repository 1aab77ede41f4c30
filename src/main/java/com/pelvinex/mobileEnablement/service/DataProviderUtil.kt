/*
 * Logs a NetworkError through Logger, one line per error kind, and holds a string-decoding routine
 * used for the fallback kind. The object's initializer calls initTables, which fills encodedTable
 * for buildTableString, and initFields, which sets the pass flags, seedKey and charTable for
 * decodeString, so both run before any decoding. Methods looked up by reflection are resolved once
 * and kept in ReflectionCache.cache under fixed integer keys. counterA, counterB, stateIndex and
 * nextIndex are shared mutable counters: decodeString rewrites the first two, and logNetworkError
 * the last two.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.media.AudioTrack
import android.view.Gravity
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method

object DataProviderUtil {

    var encodedTable: ByteArray? = null
        private set

    var tableSeed: Int = 0
        private set

    /**
     * Together with useReversePass this picks the decodeString branch; useForwardPass is checked
     * first, so while initFields sets both to true the reverse branch is not taken.
     */
    private  var useForwardPass: Boolean = false

    private  var useReversePass: Boolean = false

    /**
     * Passed through a reflected Int-to-Int method in decodeString, and the result is subtracted
     * from every character code that is looked up.
     */
    private  var seedKey: Int = 0

    /**
     * decodeString maps each entry through a reflected Char method into a local copy and leaves
     * this field unchanged.
     */
    private  var charTable: CharArray = charArrayOf()

    private  var counterA: Int = 0

    private  var counterB: Int = 1

    private  var stateIndex: Int = 0

    private var nextIndex: Int = 1

    init {
        initTables()
        counterA = 0
        counterB = 1
        stateIndex = 0
        nextIndex = 1
        initFields()
        // nextIndex was just set to 1, so i is 72, stateIndex becomes 72 % 128 = 72, and the
        // parity test sees an even value.
        val i = nextIndex + 71
        stateIndex = i % 128
        if (i % 2 != 0) {
            val i1 = 36 / 0

        }
    }

    private fun initFields(){
        useForwardPass = true
        useReversePass = true
        seedKey = 2065774584
        charTable = charArrayOf()
    }

    /**
     * Decodes an obfuscated string through the character table and writes the result to out[0].
     */
    private fun decodeString(indices: IntArray?, offset: Int, src: String?, key: String?, out: Array<Any?>) {
        // Key chars become one ISO-8859-1 byte each and serve as table indices in the forward
        // pass; cs feeds the reverse pass and indices feeds the last pass.
        val bs = key?.toByteArray(Charsets.ISO_8859_1)
        val cs = src?.toCharArray()
        val cursor = IndexCursor()
        var table: CharArray = charTable
        if (table != null) {
            val i1 = counterA + 47
            counterB = i1 % 128
            val length: Int
            val cs1: CharArray
            var i2: Int
            if (i1 % 2 == 0) {
                length = table.size
                cs1 = CharArray(length)
                i2 = 1
            } else {
                length = table.size
                cs1 = CharArray(length)
                i2 = 0
            }
            while (i2 < length) {
                counterA = (counterB + 125) % 128
                val c1 = table[i2]
                val charValue: Char
                try {
                    val os1 = arrayOf<Any?>(c1.code)
                    val cache = ReflectionCache.cache
                    // The Method is resolved through ReflectionCache.resolveClass only on a cache
                    // miss and is then stored for later calls.
                    var o = cache[-1718008995]
                    if (o == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val clazz = ReflectionCache.resolveClass(142 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), (ViewConfiguration.getPressedStateDuration() shr 16).toChar(), (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 42) as Class<*>
                        o = clazz.getMethod("", Int::class.javaPrimitiveType)
                        cache[-1718008995] = o
                    }
                    charValue = (o as Method).invoke(null, *os1) as Char
                } catch (err: Throwable) {
                    // Method.invoke wraps the target's exception, so the cause is rethrown when
                    // there is one, and the original throwable otherwise.
                    throw (err.cause ?: err)
                }
                cs1[i2] = charValue
                i2++
            }
            table = cs1
        }
        // The reflected result intValue is the amount subtracted from each looked-up char code in
        // all three passes.
        val seed = seedKey
        val intValue: Int
        try {
            val os1 = arrayOf<Any?>(seed)
            val cache = ReflectionCache.cache
            var o = cache[-1487268428]
            if (o == null) {
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val clazz = ReflectionCache.resolveClass((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 1358, (Gravity.getAbsoluteGravity(0, 0) + 57765).toChar(), 47 - (ViewConfiguration.getPressedStateDuration() shr 16)) as Class<*>
                val b: Byte = 0
                val os2 = arrayOfNulls<Any>(1)
                buildTableString(b.toShort(), b.toInt(), b.toShort(), os2)
                o = clazz.getMethod(os2[0] as String, Int::class.javaPrimitiveType)
                cache[-1487268428] = o
            }
            intValue = (o as Method).invoke(null, *os1) as Int
        } catch (err: Throwable) {

            throw (err.cause ?: err)
        }
        // The forward pass reads key bytes from last to first; each byte plus offset indexes
        // table, so with offset 10 a byte of 5 gives table[15] minus intValue, and because bytes
        // are signed, high key chars lower the index.
        if (useForwardPass) {
            cursor.length = bs!!.size
            val cs1 = CharArray(cursor.length)
            cursor.index = 0
            // This loop never changes cursor.index itself, so it ends only through the reflected
            // call that receives the cursor in both argument slots.
            while (cursor.index < cursor.length) {
                cs1[cursor.index] = (table[offset + bs[cursor.length - 1 - cursor.index]].code - intValue).toChar()
                try {
                    val os1 = arrayOfNulls<Any>(2)
                    os1[1] = cursor
                    os1[0] = cursor
                    val cache = ReflectionCache.cache
                    var o = cache[1426998958]
                    if (o == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val clazz = ReflectionCache.resolveClass(95 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1), (46449 - Gravity.getAbsoluteGravity(0, 0)).toChar(), 47 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                        o = clazz.getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = o
                    }
                    (o as Method).invoke(null, *os1)
                } catch (err: Throwable) {
                    throw (err.cause ?: err)
                }
            }
            out[0] = String(cs1)            } else if (useReversePass) {
            cursor.length = cs!!.size
            val cs1 = CharArray(cursor.length)
            cursor.index = 0
            counterA = (counterB + 41) % 128
            while (cursor.index < cursor.length) {
                counterB = (counterA + 103) % 128
                // For example, with offset 128 a source char with code 130 reads table[2].
                cs1[cursor.index] = (table[cs[cursor.length - 1 - cursor.index].code - offset].code - intValue).toChar()
                try {
                    val os1 = arrayOfNulls<Any>(2)
                    os1[1] = cursor
                    os1[0] = cursor
                    val cache = ReflectionCache.cache
                    var o = cache[1426998958]
                    if (o == null) {
                        // This uses the same cache key as the forward pass, so whichever branch
                        // resolves first fills the entry for both.
                        val clazz = ReflectionCache.resolveClass(94 + Color.alpha(0), (16823665 + Color.rgb(0, 0, 0)).toChar(), 47 + (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>
                        o = clazz.getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = o
                    }
                    (o as Method).invoke(null, *os1)
                } catch (err: Throwable) {
                    throw (err.cause ?: err)
                }
            }
            val s2 = String(cs1)
            counterB = (counterA + 113) % 128
            out[0] = s2
        } else {
            // The indices pass does the same reversed lookup on ints and advances the cursor
            // itself, with no reflected call.
            cursor.length = indices!!.size
            val cs1 = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                cs1[cursor.index] = (table[indices[cursor.length - 1 - cursor.index] - offset].code - intValue).toChar()
                cursor.index++
            }

            out[0] = String(cs1)
        }
    }

    /**
     * Builds an ISO-8859-1 string of s * 4 + 1 bytes, for example 9 bytes when s is 2. The first
     * byte is 108 - s1 * 4, plus s * 4 when encodedTable is null. Each later byte adds
     * encodedTable[i3] to the previous one, reading forward from index i * 3 + 4.
     */
    private fun buildTableString(s: Short, i: Int, s1: Short, os: Array<Any?>) {
        val bs = encodedTable
        var i1 = 108 - s1 * 4
        val i2 = s * 4
        var i3 = i * 3 + 4
        val bs1 = ByteArray(i2 + 1)
        var i4 = 0
        if (bs == null) {
            i4 = 0
            i1 = i2 + i1
            i3++
        } else {
            i4 = 0

        }
        while (true) {
            bs1[i4] = i1.toByte()
            // The check comes after the store, so the byte at index i2 is written; the sum wraps
            // because toByte keeps only the low 8 bits.
            if (i4 == i2) {
                os[0] = String(bs1, Charsets.ISO_8859_1)
                return
            }
            i4++
            i1 += bs!![i3]
            i3++
        }
    }

    private  fun initTables(){
        encodedTable = byteArrayOf()
        tableSeed = 205
    }

    /**
     * NoNetwork and Timeout get fixed texts, Server adds httpStatusCode and message, and any other
     * kind logs a string from decodeString.
     */
    fun logNetworkError(tag: String, networkError: NetworkError) {
        // The modulo keeps stateIndex in 0..127, and the parity of i selects how the NoNetwork
        // test is evaluated.
        val i = nextIndex + 83
        stateIndex = i % 128
        if (if (i % 2 == 0) networkError is NetworkError.NoNetwork else {
                val z = networkError is NetworkError.NoNetwork
                val i1 = 37 / 0
                z
            }) {
            Logger.log("$tag: no network")
        } else if (networkError is NetworkError.Timeout) {
            // When this sum is even the timeout line is logged and a NullPointerException is
            // thrown; otherwise the line is logged and the method returns.
            val i1 = stateIndex + 3
            nextIndex = i1 % 128
            if (i1 % 2 == 0) {
                Logger.log("$tag: network timeout")
                throw NullPointerException()
            }
            Logger.log("$tag: network timeout")
        } else if (networkError is NetworkError.Server) {
            val logger = Logger
            val server = networkError
            logger.log(tag + ": server error " + server.httpStatusCode + " " + server.message)
        } else {
            val logger = Logger
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The offset is 128 minus the sign of the timeout: 127 when it is positive, 128 when
            // zero and 129 when negative.
            val i1 = 128 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
            val os = arrayOfNulls<Any>(1)
            decodeString(null, i1, null, "", os)
            // The decoded text is interned before logging.
            logger.log((os[0] as String).intern())
        }
    }

}
