/*
 * Holds two string constants that are built once, when the class loads, by running a character
 * table and key through reflectively resolved helpers. The companion's init block calls initCipher
 * first, so the table, key and mode flags are set before either decode call reads them. decode
 * writes into a one-slot array, and init casts that slot to String. Reflective methods are fetched
 * through ReflectionCache and stored there under fixed integer keys. Later decodes reuse those
 * cached methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import java.lang.reflect.Method

internal class VPInitExtras {
    companion object {
        /**
         * stepCounter, stepState and initState are each reduced modulo 128 wherever they are
         * assigned, so they stay in the range 0 to 127.
         */
        private var stepCounter = 0
        private var stepState = 1
        /**
         * Stays null until initCipher runs. decode transforms it only when it is non-null.
         */
        private var cipherTable: CharArray? = null
        private var charMode = false
        private var byteMode = false
        private var cipherKey = 0
        private var initSeed = 1
        private var initState = 0

        /** Decoded once when the class is loaded. */
        @JvmField
        val SAMSUNG_PAY_TSP_ISSUER_NAME: String

        @JvmField
        val SAMSUNG_PAY_SERVICE_ID: String

        /**
         * Order matters here: initCipher must run before decode, because decode's byte branch
         * dereferences cipherTable with !! and reads byteMode and cipherKey.
         */
        init {
            initCipher()
            // The offset is derived from a platform value shifted right by 24 and then raised by
            // 127. decode adds it to each input byte before the byte indexes the table.
            val issuerOffset = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 127
            val issuerResult = arrayOfNulls<Any>(1)
            decode(issuerOffset, null, null, "", issuerResult)
            // intern() returns the canonical pooled instance, so equal strings share one object.
            SAMSUNG_PAY_TSP_ISSUER_NAME = (issuerResult[0] as String).intern()
            val serviceOffset = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127
            val serviceResult = arrayOfNulls<Any>(1)
            decode(serviceOffset, null, null, "", serviceResult)
            SAMSUNG_PAY_SERVICE_ID = (serviceResult[0] as String).intern()
            initState = (initSeed + 15) % 128
        }

        /**
         * Both byteMode and charMode are set. decode checks byteMode first, so while it stays true
         * the byte branch always wins.
         */
        private fun initCipher() {
            byteMode = true
            charMode = true
            cipherKey = 1821380596
            cipherTable = charArrayOf()
        }

        /**
         * Decodes one value from either [encoded] bytes, [chars] or [codes] and stores the result in out[0].
         */
        private fun decode(offset: Int, codes: IntArray?, chars: String?, encoded: String?, out: Array<Any?>) {
            // The encoded string becomes ISO-8859-1 bytes, with one byte per char. A null argument
            // leaves bytes null and moves decoding to another branch.
            val bytes: ByteArray? = if (encoded != null) {
                val step = stepCounter + 107
                stepState = step % 128
                if (step % 2 == 0) {
                    encoded.toByteArray(Charsets.ISO_8859_1)
                    throw NullPointerException()
                }
                encoded.toByteArray(Charsets.ISO_8859_1)
            } else {
                null
            }
            val charCodes = chars?.toCharArray()
            val state = RangeState()
            // table is a local copy, so the mapped version built below replaces only the table for
            // this call and never the shared cipherTable.
            var table = cipherTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                stepState = (stepCounter + 89) % 128
                // each table entry is transformed through a method resolved at runtime
                for (index in 0 until length) {
                    val ch = table[index]
                    val mappedChar: Char = try {
                        val args = arrayOf<Any?>(ch.code)
                        val cache = ReflectionCache.methods
                        // The method is resolved by reflection only on a cache miss and then
                        // stored under the same key, so later calls skip the lookup.
                        var method = cache[1075944896]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(50 - TextUtils.getOffsetBefore("", 0),
                                (56811 - Color.argb(0, 0, 0, 0)).toChar(), TextUtils.indexOf("", "")) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            cache[1075944896] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps a failure thrown by the target in
                        // InvocationTargetException. Rethrowing the cause surfaces the target's
                        // own exception to the caller.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    mapped[index] = mappedChar
                }
                stepState = (stepCounter + 125) % 128
                table = mapped
            }
            // The key is never subtracted as it stands. It first goes through a reflective method,
            // and the returned Int is what each output char is reduced by.
            val key = cipherKey
            val keyValue: Int = try {
                val args = arrayOf<Any?>(key)
                val cache = ReflectionCache.methods
                var method = cache[1075974687]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(View.combineMeasuredStates(0, 0) + 50,
                        (56811 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                        ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    cache[1075974687] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The branches are checked in order: bytes, then chars, then codes. Each one asserts
            // its input with !!, so the caller must pass the input that matches the active mode.
            if (byteMode) {
                state.limit = bytes!!.size
                val result = CharArray(state.limit)
                state.index = 0
                // The loop body never increments state.index. The reflective call below must
                // advance it, or the loop does not end.
                while (state.index < state.limit) {
                    val index = state.index
                    // the input is read back to front
                    result[index] = (table!![bytes[state.limit - 1 - index] + offset].code - keyValue).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.methods
                        var method = cache[132438052]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass((KeyEvent.getMaxKeyCode() shr 16) + 50,
                                (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                Color.rgb(0, 0, 0) + 16777216) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            cache[132438052] = method
                        }
                        // advances the state to the next position
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                out[0] = String(result)
                return
            }
            var position = 0
            // This branch subtracts the offset from each char code instead of adding it. The
            // result of toChar() keeps only the low 16 bits of the difference.
            if (charMode) {
                state.limit = charCodes!!.size
                val result = CharArray(state.limit)
                state.index = 0
                while (state.index < state.limit) {
                    val index = state.index
                    result[index] = (table!![charCodes[state.limit - 1 - index].code - offset].code - keyValue).toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.methods
                        var method = cache[132438052]
                        if (method == null) {
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            method = (ReflectionCache.resolveClass(
                                (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 49,
                                (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                                Color.red(0)) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            cache[132438052] = method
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
                out[0] = String(result)
                return
            }
            state.limit = codes!!.size
            val result = CharArray(state.limit)
            // Unlike the two branches above, this loop moves forward on its own through position.
            // state.index only mirrors that position, so no reflective call is needed.
            while (true) {
                state.index = position
                position = state.index
                if (position >= state.limit) {
                    break
                }
                stepCounter = (stepState + 27) % 128
                // The input is again taken from the end. With limit 4, slot 1 reads codes[2],
                // minus the offset, as its table index.
                result[position] = (table!![codes[state.limit - 1 - position] - offset].code - keyValue).toChar()
                position++
            }
            out[0] = String(result)
        }
    }
}
