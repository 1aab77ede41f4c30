/*
 * Acts as a no-argument function returning a string rebuilt from charTable by decryptConfig.
 * decryptConfig first maps every table character through a reflective helper. It then copies a
 * slice chosen by config, optionally chains each character with the previous output, rotates the
 * slice left, reverses it when encode is true, and subtracts a fixed amount from each code. Helper
 * methods are found by reflection, named by decodeMethodName and cached in
 * ReflectionCache.methodCache under fixed keys. An IntBox cursor is advanced by a separate cached
 * helper.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import kotlin.math.sign

internal object VdcaDev4VpnEnvConfig : () -> String {
    @JvmField
    var methodNameBytes: ByteArray? = byteArrayOf()

    @JvmField
    val methodNameTag: Int = 120

    /**
     * Mapped afresh on every decryptConfig call; the mapped copy is local, so this field is never
     * changed.
     */
    private var charTable: CharArray? = charArrayOf()

    /**
     * intern returns the canonical String instance, so repeated calls give the same object for
     * equal results.
     */
    override fun invoke(): String {
        return decryptConfig(true, intArrayOf(), "").intern()
    }

    /**
     * Rebuilds a string from the character table; the characters are mapped through
     * cached reflective helpers, then rotated, optionally reversed and shifted.
     */
    private fun decryptConfig(encode: Boolean, config: IntArray, ciphertext: String?): String {
        // ISO-8859-1 turns each char of ciphertext up to 0xFF into one byte; a null ciphertext
        // skips the chaining stage.
        val key = ciphertext?.toByteArray(StandardCharsets.ISO_8859_1)
        val ptrRandom = IntBox()
        // config must hold at least four entries: offset, length, amount to subtract, and
        // left-rotation count.
        val offset = config[0]
        val length = config[1]
        val variant = config[2]
        val reverse = config[3]
        var arr = charTable
        if (arr != null) {
            val size = arr.size
            val newArr = CharArray(size)
            for (i in 0 until size) {
                val mapped: Char
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[796869581]
                    if (method == null) {
                        val tableClass = ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1738,
                            (1 - ViewConfiguration.getGlobalActionKeyTimeout().sign).toChar(),
                            Color.rgb(0, 0, 0) + 16777263
                        ) as Class<*>
                        method = tableClass.getMethod(decodeMethodName(0, 0, 1), Int::class.javaPrimitiveType)
                        cache[796869581] = method
                    }
                    // Each table character is passed as its int code, and the helper's Char result
                    // replaces it at the same index.
                    mapped = (method as Method).invoke(null, arr[i].code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                newArr[i] = mapped
            }
            arr = newArr
        }

        var content = CharArray(length)
        // charTable must be non-null here, because the !! throws otherwise; offset plus length
        // must not exceed the table size.
        arr!!.copyInto(content, 0, offset, offset + length)
        key?.let {
            val keyN = CharArray(content.size)
            ptrRandom.value = 0
            // Each output character feeds the next step as previous, starting from code 0, so the
            // characters must be processed in order.
            var previous = '\u0000'
            while (ptrRandom.value < length) {
                val position = ptrRandom.value
                val mixed: Char
                // A key byte of 1 picks the first helper and any other value picks the second; key
                // needs at least length bytes.
                if (key[position].toInt() == 1) {
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1624146591]
                        if (method == null) {
                            val mixClass = ReflectionCache.loadClass(
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 2637,
                                (KeyEvent.keyCodeFromString("") + 15015).toChar(),
                                KeyEvent.normalizeMetaState(0) + 48
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = mixClass.getMethod(decodeMethodName(0, 0, 0), intType, intType)
                            cache[-1624146591] = method
                        }
                        mixed = (method as Method).invoke(null, content[position].code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[1407696890]
                        if (method == null) {
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val mixClass = ReflectionCache.loadClass(
                                3204 - elapsedRealtime.sign,
                                (1 - currentThreadTimeMillis.compareTo(-1L).sign).toChar(),
                                ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 47
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = mixClass.getMethod("", intType, intType)
                            cache[1407696890] = method
                        }
                        mixed = (method as Method).invoke(null, content[position].code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keyN[position] = mixed
                // Reads back the value just written, so previous is always the chained output and
                // never the input character.
                previous = keyN[ptrRandom.value]
                // the cached helper moves ptrRandom to the next position
                try {
                    val cache = ReflectionCache.methodCache
                    // This helper advances ptrRandom; the while loop above ends only because of
                    // that.
                    var method = cache[-1985212751]
                    if (method == null) {
                        val stepClass = ReflectionCache.loadClass(
                            AndroidCharacter.getMirror('0').code + 93,
                            (ViewConfiguration.getGlobalActionKeyTimeout().sign - 1).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 43
                        ) as Class<*>
                        method = stepClass.getMethod("", Any::class.java, Any::class.java)
                        cache[-1985212751] = method
                    }
                    (method as Method).invoke(null, ptrRandom, ptrRandom)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            content = keyN
        }

        // Rotates left by reverse: for example "abcde" with reverse 2 becomes "cdeab", since "ab"
        // moves to the end; reverse must not exceed length.
        if (reverse > 0) {
            val horizontalIndex = CharArray(length)
            content.copyInto(horizontalIndex, 0, 0, length)
            val tmp = length - reverse
            horizontalIndex.copyInto(content, tmp, 0, reverse)
            horizontalIndex.copyInto(content, 0, reverse, length)
        }
        // Reverses the whole slice, so for example "cdeab" becomes "baedc".
        if (encode) {
            val secondIndex = CharArray(length)
            for (i in 0 until length) {
                ptrRandom.value = i
                secondIndex[ptrRandom.value] = content[length - ptrRandom.value - 1]
            }
            content = secondIndex
        }
        if (variant > 0) {
            for (i in content.indices) {
                ptrRandom.value = i
                // Subtracts config[2] from each code, for example 100 - 3 = 97; results below zero
                // wrap into the high char range, since toChar keeps only the low 16 bits.
                content[i] = content[i].code.minus(config[2]).toChar()
            }
        }
        return String(content)
    }

    /**
     * Builds a helper method name from the byte table; each byte is read as a Latin-1 char.
     */
    private fun decodeMethodName(lengthSeed: Int, indexSeed: Int, valueSeed: Int): String {
        val table = methodNameBytes
        var index = 4 - indexSeed * 3
        // With valueSeed 0 the first byte is 114, and with valueSeed 1 it is 112.
        var value = 114 - valueSeed * 2
        // With lengthSeed 0 the size is 1, so the loop writes a single byte and breaks before
        // reading the table.
        val size = 1 - lengthSeed * 2
        val bytes = ByteArray(size)
        var position = 0
        // A null table negates the starting value and adds size, and the index is moved forward by
        // one.
        if (table == null) {
            value = -value + size
            index++
        }
        while (true) {
            val next = position + 1
            bytes[position] = value.toByte()
            if (next == size) {
                break
            }
            // For longer names, each following byte is the previous value minus the next table
            // byte.
            value = -table!![index] + value
            index++
            position = next
        }
        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
    }
}
