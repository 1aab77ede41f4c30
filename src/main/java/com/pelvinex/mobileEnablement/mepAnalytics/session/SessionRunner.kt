/*
 * When invoked, this resets a DeviceInfoProvider, builds a message with the companion's decode
 * routine, logs it and then calls isReady on the CardService. decode works through its input two
 * chars at a time and runs up to 16 mixing rounds on each pair. In each round one half is replaced
 * by the result of a static method that is looked up by reflection and fed the other half, a
 * running delta and one of the companion's key chars. Methods found by reflection are kept in
 * ReflectionCache.cache under a fixed integer key, so each lookup runs only while that slot is
 * empty. The companion's counters and keys are shared by every instance and are changed on each
 * decode call.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.graphics.PointF
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.CharCursor
import com.pelvinex.mobileEnablement.displayCard.config.DeviceInfoProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend (CoroutineScope) -> Unit function type lets an instance be passed
 * anywhere such a block is expected, for example as a coroutine body.
 */
internal class SessionRunner(
    private val sessionManager: DeviceInfoProvider,
    private val deviceSessionManager: CardService
) : suspend (CoroutineScope) -> Unit {

    /**
     * Resets the device info provider, logs a decoded message and then calls the card service.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The reset runs first, so the provider is cleared before the message is logged and before
        // the readiness call is made.
        sessionManager.reset()
        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        // complexToFraction with a zero value returns 0, so the sign term adds 0 and length is 45.
        val length = (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 45
        val out = arrayOfNulls<Any>(1)
        decode("", length, out)
        // intern returns the JVM's canonical String instance for the decoded text.
        Logger.log((out[0] as String).intern())
        deviceSessionManager.isReady()
    }

    private companion object {
        private var nameKey: ByteArray? = null
        private var nameSeed: Int = 0

        /**
         * Companion init blocks and property initializers run in textual order, so nameKey and
         * nameSeed are set before the counters below are initialized.
         */
        init {
            initNameKey()
        }

        /**
         * Both counters are recomputed with % 128 from non-negative inputs, so they stay in
         * 0..127.
         */
        private var decodeState: Int = 0
        private var decodeToggle: Int = 1
        private var fourthKey: Char = '\uc9c5'
        private var firstKey: Char = '\uf308'
        private var secondKey: Char = '\u5d5d'
        private var thirdKey: Char = '\ue78d'

        private fun initNameKey() {
            nameKey = byteArrayOf()
            nameSeed = 125
        }

        private fun decode(input: String?, length: Int, out: Array<Any?>) {
            val chars = input?.toCharArray()
            val cursor = CharCursor()
            // A null input fails here on the !! operator, because the result array is sized from
            // the input chars.
            val result = CharArray(chars!!.size)
            cursor.index = 0
            val pair = CharArray(2)
            while (cursor.index < chars.size) {
                var position = cursor.index
                val step = decodeState + 109
                decodeToggle = step % 128
                // The parity of decodeState + 109 chooses the pair layout: when it is even, one
                // char is duplicated and round starts at 1 (15 rounds); when it is odd, two
                // consecutive chars are read and round starts at 0 (16 rounds).
                val parity = step % 2
                // delta falls by 40503 each round in Int arithmetic, e.g. 58224 after the first
                // round becomes 17721, and then goes negative.
                var delta = 58224
                var round: Int
                if (parity == 0) {
                    pair[1] = chars[position]
                    pair[0] = chars[position]
                    round = 1
                } else {
                    pair[0] = chars[position]
                    position++
                    pair[1] = chars[position]
                    round = 0
                }
                while (round < 16) {
                    decodeState = (decodeToggle + 115) % 128
                    val right = pair[1]
                    val left = pair[0]
                    // The conversion toInt().toChar().code keeps only the low 16 bits of the key
                    // char XORed with the long constant, before it is added to left shifted by 4.
                    val mixed = (left.code + delta) xor
                        ((left.code shl 4) + (firstKey.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shifted = left.code ushr 5
                    val key = secondKey
                    val cache = ReflectionCache.cache
                    val newRight = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = key.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = right.code
                        // The reflected method is looked up only when this cache slot is empty;
                        // after that the cached Method is reused.
                        var method = cache[-1828562413]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                2018 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                (TextUtils.getOffsetAfter("", 0) + 21723).toChar(),
                                95 - AndroidCharacter.getMirror('0').code
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            // With count 0, decodeName sizes its buffer to 1, writes a single byte
                            // and returns without reading nameKey.
                            decodeName(first.toShort(), second, second.toInt(), nameOut)
                            val intType = Int::class.javaPrimitiveType
                            method = type.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                            cache[-1828562413] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Reflective invoke wraps the callee's exception, so the cause is rethrown
                        // to surface the real error; throwables that have no cause are rethrown
                        // unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The right half is updated before the left half is mixed, so the new left
                    // half depends on this round's right half and not on the old one.
                    pair[1] = newRight
                    val nextLeft = pair[0]
                    val mixedRight = (newRight.code + delta) xor
                        ((newRight.code shl 4) + (thirdKey.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val nextKey = fourthKey
                    val newLeft = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = nextKey.code
                        args[2] = shiftedRight
                        args[1] = mixedRight
                        args[0] = nextLeft.code
                        // This is the same cache key as in the first half-round, so both halves go
                        // through a single cached method.
                        var method = cache[-1828562413]
                        if (method == null) {
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val type = ReflectionCache.loadClass(
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2018,
                                (21723 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                47 - View.resolveSizeAndState(0, 0, 0)
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val nameOut = arrayOfNulls<Any>(1)
                            decodeName(first.toShort(), second, second.toInt(), nameOut)
                            val intType = Int::class.javaPrimitiveType
                            method = type.getMethod(nameOut[0] as String, intType, intType, intType, intType)
                            cache[-1828562413] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    pair[0] = newLeft
                    delta -= 40503
                    round++
                }
                val start = cursor.index
                // The pair is written at the cursor's index and the next slot, whatever layout was
                // chosen at the start of the pair.
                result[start] = pair[0]
                result[start + 1] = pair[1]
                // Advances the cursor position
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.cache
                    // The outer while loop ends only because this reflected call changes
                    // cursor.index; nothing else in the loop advances it.
                    var method = cache[472835468]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            MotionEvent.axisFromString("") + 3017,
                            (ExpandableListView.getPackedPositionGroup(0L) + 32785).toChar(),
                            47 - ExpandableListView.getPackedPositionGroup(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[472835468] = method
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
            // length must not exceed the decoded array's size, or the String constructor throws.
            out[0] = String(result, 0, length)
        }

        /**
         * Builds a buffer of count * 4 + 1 bytes. The first byte is 74 - base * 2, plus the start
         * index when the key is null, and each later byte adds the next key byte to a running
         * total. The bytes are read as ISO-8859-1.
         */
        private fun decodeName(start: Short, base: Byte, count: Int, out: Array<Any?>) {
            var index = start * 2 + 4
            val key = nameKey
            val size = count * 4 + 1
            var value = 74 - base * 2
            val bytes = ByteArray(size)
            var position: Int
            // A null key shifts the starting value and index, but any buffer longer than one byte
            // still reads the key through !! and would fail.
            if (key == null) {
                val previous = index
                index++
                value += previous
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                if (next == size) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val b = key!![index]
                index++
                value += b
                position = next
            }
        }
    }
}
