/*
 * This is a SessionEventListener. start logs a string built by decodeString, calls sync on
 * DeviceSessionManager's session service when there is one, and advances the call counters; reset
 * only advances the counters. decodeString reads params as offset, length, shift and rotation. It
 * passes each charTable entry through one reflected method and copies a window of the result. Then
 * it transforms each char with one of two reflected two-argument methods, chosen by the matching
 * input byte, and chains in the previous output. After that it rotates the chars, reverses them if
 * asked and subtracts the shift. Found methods are kept in ReflectionCache.cache, and the
 * companion's counters are shared by every instance.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

/**
 * Because the constructor is internal, instances can only be created within this module.
 */
class SessionStarter internal constructor() : SessionEventListener {

    /**
     * Logs a decoded message and initializes the card service.
     */
    override suspend fun start() {
        val out = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", out)
        Logger.log((out[0] as String).intern())
        // The safe call skips sync when getSessionService returns null.
        DeviceSessionManager.getSessionService()?.sync()
        // Starting from callToggle 1, this gives callState (1 + 29) % 128 = 30.
        callState = (callToggle + 29) % 128
    }

    override suspend fun reset() {
        // Starting from callToggle 1: callState = (1 + 119) % 128 = 120, then callToggle = (120 +
        // 45) % 128 = 37.
        callState = (callToggle + 119) % 128
        callToggle = (callState + 45) % 128
    }

    private companion object {
        private var nameKey: ByteArray? = null
        private var nameSeed: Int = 0

        init {
            initNameKey()
        }

        private var decodeState: Int = 0
        private var decodeToggle: Int = 1
        private var callState: Int = 0
        private var callToggle: Int = 1
        /**
         * The table starts empty but not null, so the translation loop in decodeString runs and
         * translates zero entries.
         */
        private var charTable: CharArray? = charArrayOf()

        private fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 177
        }

        /**
         * The steps run in a fixed order: table translation, windowed copy, per-char transform,
         * rotation, reversal and shift. Each step works on the output of the step before it.
         */
        private fun decodeString(reverse: Boolean, params: IntArray, input: String?, out: Array<Any?>) {
            decodeState = (decodeToggle + 37) % 128
            val bytes = input?.toByteArray(Charsets.ISO_8859_1)
            val box = IntBox()
            // params needs at least four entries, or reading them throws
            // ArrayIndexOutOfBoundsException.
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = charTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                // Each table char is replaced by the result of a reflected method that takes one
                // int, and the translated copy becomes the table that the window is copied from.
                for (index in 0 until size) {
                    decodeToggle = (decodeState + 33) % 128
                    val ch = table[index]
                    val value = try {
                        val args = arrayOf<Any?>(ch.code)
                        val cache = ReflectionCache.cache
                        var method = cache[796869581]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                Drawable.resolveOpacity(0, 0) + 1738,
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                (ViewConfiguration.getScrollDefaultDelay() shr 16) + 47
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            // (second - 1).toByte() is -1, so decodeName gets seed 0, count 0 and
                            // start -1; count 0 yields a one-byte name without reading nameKey.
                            decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toShort(), nameOut)
                            method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                            cache[796869581] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    decoded[index] = value
                }
                table = decoded
            }
            var chars = CharArray(length)
            // offset + length must fit inside the table, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(table, offset, chars, 0, length)
            if (bytes != null) {
                val result = CharArray(length)
                box.value = 0
                var previous = '\u0000'
                while (box.value < length) {
                    val position = box.value
                    decodeState = (decodeToggle + 61) % 128
                    // input must hold at least length bytes; a byte equal to 1 selects the method
                    // under key -1624146591 and any other value selects the one under 1407696890.
                    if (bytes[position] == 1.toByte()) {
                        val current = chars[position]
                        val value = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = ReflectionCache.cache
                            var method = cache[-1624146591]
                            if (method == null) {
                                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                val type = ReflectionCache.loadClass(
                                    2638 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1),
                                    (15015 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                    View.MeasureSpec.getSize(0) + 48
                                ) as Class<*>
                                // nameSeed is 177 and 177 and 7 is 1, so first is 1, second is 0
                                // and the start passed on is -1.
                                val first = (nameSeed and 7).toByte()
                                val second = (first - 1).toByte()
                                val nameOut = arrayOfNulls<Any>(1)
                                decodeName(first.toInt(), second.toShort(), (second - 1).toByte().toShort(), nameOut)
                                method = type.getMethod(
                                    nameOut[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-1624146591] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        result[position] = value
                    } else {
                        val current = chars[position]
                        val value = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = previous.code
                            args[0] = current.code
                            val cache = ReflectionCache.cache
                            var method = cache[1407696890]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    3203 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                                    (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                    ImageFormat.getBitsPerPixel(0) + 48
                                ) as Class<*>
                                method = type.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[1407696890] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        result[position] = value
                    }
                    previous = result[box.value]
                    // Advances the box position
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = box
                        args[0] = box
                        val cache = ReflectionCache.cache
                        var method = cache[-1985212751]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                ExpandableListView.getPackedPositionChild(0L) + 142,
                                TextUtils.getCapsMode("", 0, 0).toChar(),
                                Color.green(0) + 43
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1985212751] = method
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
                chars = result
            }
            var index: Int
            // This rotates left by rotation: for length 5 and rotation 2, "abcde" has split 3 and
            // becomes "cdeab". A rotation larger than length makes split negative and arraycopy
            // throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                index = 0
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            } else {
                index = 0
            }
            if (reverse) {
                val reversed = CharArray(length)
                while (true) {
                    box.value = index
                    index = box.value
                    if (index >= length) {
                        break
                    }
                    val step = decodeState + 115
                    decodeToggle = step % 128
                    if (step % 2 == 0) {
                        reversed[index] = chars[length / index shl 1]
                        index /= 0
                        continue
                    }
                    // On this path each slot takes its mirror image, e.g. with length 4, index 0
                    // reads chars[3] and index 3 reads chars[0].
                    reversed[index] = chars[length - index - 1]
                    index++
                }
                chars = reversed
            }
            if (shift > 0) {
                box.value = 0
                while (true) {
                    var position = box.value
                    if (position >= length) {
                        break
                    }
                    // This subtracts params[2], which is the same value as shift, and toChar wraps
                    // modulo 65536; e.g. 'c' (99) with shift 2 becomes 'a' (97).
                    chars[position] = (chars[position].code - params[2]).toChar()
                    position++
                    box.value = position
                    decodeToggle = (decodeState + 29) % 128
                }
            }
            out[0] = String(chars)
        }

        /**
         * The first byte is seed * 2 + 112, and each later byte subtracts the next key byte.
         * Because index is incremented before each read, the first key byte read is at start + 5.
         */
        private fun decodeName(seed: Int, count: Short, start: Short, out: Array<Any?>) {
            val key = nameKey
            var value = seed * 2 + 112
            val last = count * 4
            var index = start + 4
            val bytes = ByteArray(last + 1)
            var position = -1
            if (key == null) {
                // When the key is null, the starting value becomes count * 4 minus (start + 4),
                // replacing the seed-based value.
                value = last + -index
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                index++
                if (position == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += -key!![index]
            }
        }
    }
}
