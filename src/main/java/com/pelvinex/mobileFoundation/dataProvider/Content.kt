package com.pelvinex.mobileFoundation.dataProvider

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

/**
 * Data class holding a content body and its type.
 */
data class Content(
        val body: String,
        val type: String = run {
            val result = arrayOfNulls<Any>(1)
            decryptString("", Color.red(0) + 30307, result)
            (result[0] as String).intern()
        }
) {
    companion object {
        @JvmField
        var lookupBytes: ByteArray? = ByteArray(0)
        @JvmField
        var keyOffset: Int = 67
        private var rotor = 0
        private var sequence = 1
        private var seedKey = 4276249029483346120L

        init {
            initLookup()
        }

        private fun initLookup() {
            lookupBytes = ByteArray(0)
            keyOffset = 67
        }

        /**
         * Decodes [data] with [key] through reflectively resolved helpers and stores the result in dest[0].
         */
        private fun decryptString(data: String, key: Int, dest: Array<Any?>) {
            try {
                val value = data.toCharArray()
                val bounds = Bounds()
                bounds.high = key
                val message = LongArray(value.size)
                bounds.low = 0
                while (bounds.low < value.size) {
                    val i = rotor + 9
                    sequence = i % 128
                    val index = bounds.low
                    if (i % 2 == 0) {
                        try {
                            val args = arrayOfNulls<Any>(3)
                            args[2] = bounds
                            args[1] = bounds
                            args[0] = Integer.valueOf(value[index].toInt())
                            val cache = ReflectionCache.methodCache
                            var method = cache[-799094515]
                            if (method == null) {
                                val minVolume = AudioTrack.getMinVolume()
                                val owner = ReflectionCache.loadClass(
                                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1165,
                                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                        46 - Color.red(0)
                                ) as Class<*>
                                val base: Byte = 0
                                val size: Byte = base
                                val names = arrayOfNulls<Any>(1)
                                decodeName(base, size.toInt(), size, names)
                                method = owner.getMethod(
                                        names[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java
                                )
                                cache[-799094515] = method
                            }
                            message[index] = (
                                    (method as Method).invoke(
                                            null,
                                            *args
                                    ) as Long
                                    ) - (
                                    seedKey / 4610568532247556982L
                                    )
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }

                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = bounds
                            args[0] = bounds
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1533575469]
                            if (method == null) {
                                val threadTime = SystemClock.currentThreadTimeMillis()
                                val owner = ReflectionCache.loadClass(
                                        Color.argb(0, 0, 0, 0) + 1500,
                                        (TextUtils.lastIndexOf("", '0') + 32893).toChar(),
                                        48 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                                ) as Class<*>
                                val base = (keyOffset and 5).toByte()
                                val size = (base - 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(base, size.toInt(), size, names)
                                method = owner.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                cache[-1533575469] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    } else {
                        try {
                            val args = arrayOfNulls<Any>(3)
                            args[2] = bounds
                            args[1] = bounds
                            args[0] = Integer.valueOf(value[index].toInt())
                            val cache = ReflectionCache.methodCache
                            var method = cache[-799094515]
                            if (method == null) {
                                val elapsed = SystemClock.elapsedRealtime()
                                val owner = ReflectionCache.loadClass(
                                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1165,
                                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                                        (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1) + 45
                                ) as Class<*>
                                val base: Byte = 0
                                val size: Byte = base
                                val names = arrayOfNulls<Any>(1)
                                decodeName(base, size.toInt(), size, names)
                                method = owner.getMethod(
                                        names[0] as String,
                                        Int::class.javaPrimitiveType,
                                        Any::class.java,
                                        Any::class.java
                                )
                                cache[-799094515] = method
                            }
                            message[index] = (
                                    (method as Method).invoke(
                                            null,
                                            *args
                                    ) as Long
                                    ) xor (
                                    seedKey xor 0x3FFC07A6F935B376L
                                    )
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }

                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = bounds
                            args[0] = bounds
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1533575469]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                        KeyEvent.getDeadChar(0, 0) + 1500,
                                        (32892 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                                        46 - ExpandableListView.getPackedPositionChild(0L)
                                ) as Class<*>
                                val base = (keyOffset and 5).toByte()
                                val size = (base - 1).toByte()
                                val names = arrayOfNulls<Any>(1)
                                decodeName(base, size.toInt(), size, names)
                                method = owner.getMethod(names[0] as String, Any::class.java, Any::class.java)
                                cache[-1533575469] = method
                            }
                            (method as Method).invoke(null, *args)
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    }
                }
                val charArray = CharArray(message.size)
                bounds.low = 0
                while (bounds.low < value.size) {
                    val index = bounds.low
                    charArray[index] = message[index].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = bounds
                        args[0] = bounds
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1533575469]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                    1500 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                    (32891 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                                    47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            ) as Class<*>
                            val base = (keyOffset and 5).toByte()
                            val size = (base - 1).toByte()
                            val names = arrayOfNulls<Any>(1)
                            decodeName(base, size.toInt(), size, names)
                            method = owner.getMethod(names[0] as String, Any::class.java, Any::class.java)
                            cache[-1533575469] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                val result = String(charArray)
                val i = rotor + 7
                sequence = i % 128
                if (i % 2 == 0) {
                    val unreachable = 47 / 0
                    dest[0] = result
                    return
                }
                dest[0] = result
            } catch (e: Throwable) {
                throw e
            }
        }

        /**
         * Builds a reflective member name from [lookupBytes] and stores it in dest[0].
         */
        private fun decodeName(base: Byte, shift: Int, size: Byte, dest: Array<Any?>) {
            val source = lookupBytes
            var current = base * 4 + 73
            val length = size * 3 + 1
            var position = 3 - shift * 3
            val result = ByteArray(length)
            var index = 0

            if (source == null) {
                current = -current + length
            }
            while (true) {
                val next = index + 1
                result[index] = current.toByte()
                if (next == length) {
                    break
                }
                position++
                current = -source!![position] + current
                index = next
            }
            // Each byte becomes one char with a zero high byte.
            dest[0] = String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
        }
    }

}
