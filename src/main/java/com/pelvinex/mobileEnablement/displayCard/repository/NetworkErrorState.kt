/*
 * Represents network failures as a sealed set of error states, and converts NetworkError values
 * into them through the companion's toErrorState. The companion also holds shared mutable decoding
 * state: keyBytes and key_index feed buildString, which yields method names, and qwerty is the
 * seed passed to a reflected per-character call in decryptChars. decryptChars looks up helper
 * methods reflectively once and caches them in ReflectableClass.methodCache. It then rotates and
 * optionally reverses its output. The init block sets every field before it calls decryptChars.
 */
package com.pelvinex.mobileEnablement.displayCard.repository

import android.graphics.PointF
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ReflectableClass
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method

sealed class NetworkErrorState {
    companion object ErrorMapper {
        /**
         * This is a public Java field. buildString reads it on each call, so it must be set before
         * any decoding runs.
         */
        @JvmField
        var keyBytes: ByteArray? = null

        /**
         * Only its low three bits are used, by decryptChars, to choose buildString's arguments.
         */
        @JvmField
        var key_index: Int = 0

        /**
         * Seed passed as the second int to the per-character method. It stays 0 until initSeed
         * runs.
         */
        private var qwerty: Int = 0

        private var sortValue: Int = 0

        private var textValue: Int = 0

        private var mapValue: Int = 0

        private var pairValue: Int = 0

        /**
         * Order matters here. buildString reads key_index and keyBytes, and decryptChars reads
         * qwerty, so these are set and initSeed is called before decryptChars.
         */
        init {
            key_index = 17
            keyBytes = byteArrayOf()
            sortValue = 0
            textValue = 1
            mapValue = 0
            pairValue = 1
            initSeed()
            val pointLength = PointF.length(0.0f, 0.0f)
            // PointF.length(0, 0) is 0, so the sign term is 0 and rotation is 10.
            val rotation = 10 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
            // shr 16 drops the low 16 bits, so any fling velocity under 65536 leaves count at 33.
            val count = 33 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            // Adds the sign of the zoom controls timeout to 109, giving 110 when the timeout is
            // positive.
            val offset = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 109
            // decryptChars returns nothing, so it hands back its string through this one-element
            // array.
            val result = arrayOfNulls<Any>(1)
            decryptChars(rotation, count, true, offset, "", result)
            // Interning makes equal strings share one instance.
            val text = (result[0] as String).intern()
            GenericErrorState(text)
            pairValue = (mapValue + 67) % 128
        }

        /**
         * Server, Unknown and CustomError all collapse into a GenericErrorState with a null
         * message. Any other NetworkError subtype throws NoWhenBranchMatchedException.
         */
        fun toErrorState(networkError: NetworkError): NetworkErrorState {
            return when (networkError) {
                is NetworkError.NoNetwork -> NoNetworkErrorState()
                is NetworkError.Timeout -> TimeoutErrorState()
                is NetworkError.Server -> GenericErrorState()
                is NetworkError.Unknown -> GenericErrorState()
                is NetworkError.CustomError -> GenericErrorState()
                else -> throw NoWhenBranchMatchedException()
            }
        }

        private fun initSeed() {
            qwerty = -1493266104
        }

        // Builds a method name from the key bytes.
        @JvmStatic
        private fun buildString(base: Short, count: Int, step: Short, result: Array<Any?>) {
            // Output length is count*3+1: count 0 gives one character, and count 2 gives seven.
            val size = count * 3 + 1
            // position is incremented before each read, so the first key byte used is at index 4 -
            // step*4. With step 0 that is index 4.
            var position = 3 - step * 4
            var value = 116 - base
            val source = keyBytes

            val bytes = ByteArray(size)
            // keyBytes must be non-null whenever size exceeds 1, because later characters read it
            // through !!. A null array only raises the start value by size.
            if (source == null) {
                value += size
            }

            var index = 0
            while (true) {
                val next = index + 1

                // Each character is the running sum truncated to a byte. ISO-8859-1 decoding then
                // maps each byte value one-to-one to a char.
                bytes[index] = value.toByte()
                position++
                if (next == size) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }

                value += source!![position]
                index = next
            }
        }

        // Decodes a character sequence through reflectively resolved helper methods,
        // then optionally rotates and reverses it.
        @JvmStatic
        private fun decryptChars(rotation: Int, count: Int, reverse: Boolean, offset: Int, encoded: String?, result: Array<Any?>) {
            // encoded must hold at least count chars. When count > 0, a null value fails at
            // chars!! on the first iteration.
            val chars = encoded?.toCharArray()
            val state = DecodeState()
            var output = CharArray(count)
            state.index = 0
            while (state.index < count) {
                sortValue = (textValue + 105) % 128
                val position = state.index
                state.current = chars!![position]
                // Adds offset to the char code before the reflected call. For example, offset 110
                // turns code 10 into 120, and toChar wraps any sum above 65535.
                val shifted = (offset + state.current.code).toChar()
                output[position] = shifted
                val seed = qwerty
                val methodCache = ReflectableClass.methodCache
                val decoded = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = seed
                    args[0] = shifted.code
                    // On a cache miss, the class comes from ReflectableClass.loadClass and the
                    // name from buildString. The method is then stored under this fixed key, so
                    // later characters and later calls skip the lookup.
                    var method = methodCache[-7365674]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val classRef = ReflectableClass.loadClass(
                            TextUtils.lastIndexOf("", '0') + 2302,
                            ((if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 5199).toChar(),
                            AndroidCharacter.getMirror('0').code
                        ) as Class<*>
                        // base is key_index's low three bits, and both count and step are one less
                        // than that.
                        val first = (key_index and 7).toByte()
                        val second = (first - 1).toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildString(first.toShort(), second.toInt(), second.toShort(), name)
                        method = classRef.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        methodCache[-7365674] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause when there is one, so callers see the reflected method's
                    // own exception rather than the reflection wrapper.
                    throw e.cause ?: e
                }
                // The reflected result overwrites the shifted char, so the shifted value serves
                // only as the method's input.
                output[position] = decoded
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    // This second method takes two Objects and receives the same DecodeState
                    // twice. Nothing in this loop advances state.index, so the loop ends only if
                    // this call changes it.
                    var method = methodCache[1162980517]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val classRef = ReflectableClass.loadClass(
                            848 - TextUtils.getOffsetBefore("", 0),
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                            47 - (ViewConfiguration.getEdgeSlop() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        buildString(0, 0, 0, name)
                        method = classRef.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Rotates left by rotation, which must not exceed count. For example, count 5, shift 2
            // and "abcde" give "cdeab": the first two chars move to the end and the rest shift to
            // the front.
            if (rotation > 0) {
                sortValue = (textValue + 85) % 128
                state.shift = rotation
                val copy = CharArray(count)
                System.arraycopy(output, 0, copy, 0, count)
                System.arraycopy(copy, 0, output, count - state.shift, state.shift)
                System.arraycopy(copy, state.shift, output, 0, count - state.shift)
            }
            // Writes the chars back to front, so "cdeab" becomes "baedc". It runs after any
            // rotation.
            if (reverse) {
                textValue = (sortValue + 53) % 128
                val reversed = CharArray(count)
                state.index = 0
                // As in the main loop, state.index changes only through the reflected call below.
                while (state.index < count) {
                    val position = state.index
                    reversed[position] = output[count - position - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val methodCache = ReflectableClass.methodCache
                        var method = methodCache[1162980517]
                        if (method == null) {
                            val classRef = ReflectableClass.loadClass(
                                848 - KeyEvent.normalizeMetaState(0),
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                47 - (ViewConfiguration.getScrollBarSize() shr 8)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildString(0, 0, 0, name)
                            method = classRef.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            methodCache[1162980517] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                sortValue = (textValue + 125) % 128
                output = reversed
            }

            // The string holds exactly count chars, after rotation and reversal when they apply.
            result[0] = String(output)
        }
    }

    /**
     * GenericErrorState, TimeoutErrorState and NoNetworkErrorState each expose a mutable, nullable
     * message as a Java field. DetailedErrorState keeps its detail private, with no accessor here.
     */
    class GenericErrorState(@JvmField var message: String? = null) : NetworkErrorState()

    class DetailedErrorState(private val detail: String) : NetworkErrorState()

    class TimeoutErrorState(@JvmField var message: String? = null) : NetworkErrorState()

    class NoNetworkErrorState(@JvmField var message: String? = null) : NetworkErrorState()
}
