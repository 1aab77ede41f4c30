/*
 * Maps a VPSupportedWalletCode, or null, to a string and prints text to standard output. getString
 * picks an encoded int array and a char length for each branch and passes both to decrypt. decrypt
 * transforms keys into round keys and runs a 16-round Feistel structure over each pair of ints. It
 * then cuts the output to the requested length. The init block sets keys before any method of the
 * object can run. All calls share the static toggle and seed counters.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.log

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState
import java.lang.reflect.Method

object WalletCodeStrings {
    /**
     * loopToggle and loopSeed are updated only inside decrypt's key loops. callToggle and callSeed
     * are updated by init, print and getString.
     */
    private var loopToggle = 0

    private var loopSeed = 1

    private var callSeed = 1

    /**
     * decrypt dereferences keys with !!, so keys must be non-null by then. initKeys, run from
     * init, makes sure of that.
     */
    private var keys: IntArray? = null

    private var callToggle = 0

    init {
        // initKeys runs first in init, so keys is assigned before print, getString or decrypt can
        // be reached.
        initKeys()
        val toggle = callSeed + 107
        callToggle = toggle % 128
        if (toggle % 2 != 0) {
            throw NullPointerException()
        }
    }

    private fun initKeys() {
        keys = intArrayOf()
    }

    /**
     * print writes the string and a line break to standard output through println.
     */
    fun print(string: String) {
        val toggle = callSeed + 17
        callToggle = toggle % 128
        if (toggle % 2 != 0) {
            kotlin.io.println(string)
            throw NullPointerException()
        }
        kotlin.io.println(string)
    }

    // Derives the round keys from [keys], deciphers [data] block by block and stores the first [length] chars in output[0].
    private fun decrypt(data: IntArray, length: Int, output: Array<Any?>) {
        // The CipherState instance carries the block counter, index, and the two 32-bit halves,
        // wordTwo and wordOne. These values pass between the rounds and the reflective calls.
        val intCell = CipherState()
        val block = CharArray(4)
        // Each int yields two 16-bit chars, which is why chars has twice as many slots as data.
        // length must not exceed data.size * 2, or the final String(chars, 0, length) throws.
        val chars = CharArray(data.size * 2)
        var derived = keys
        // This first pass over keys feeds every key through a cached one-Int method. Its result,
        // derived, is used only to size roundKeys.
        if (derived != null) {
            val toggle = loopSeed + 119
            loopToggle = toggle % 128
            val derivedSize = derived.size
            val transformed = IntArray(derivedSize)
            var index = if (toggle % 2 != 0) 1 else 0
            while (index < derivedSize) {
                loopSeed = (loopToggle + 55) % 128
                val key = derived[index]
                val value = try {
                    val args = arrayOf<Any?>(key)
                    val cache = ReflectionCache.cache
                    var method = cache[1076153433]
                    if (method == null) {
                        val classIndex = (android.os.Process.myPid() shr 22) + 50
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            (56812 - threadTime.compareTo(-1L)).toChar(),
                            -1 - TextUtils.indexOf("", '0')
                        ) as Class<*>).getMethod("", Int::class.java)
                        cache.put(1076153433, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                transformed[index] = value
                index++
            }
            derived = transformed
        }
        val size = derived!!.size
        val roundKeys = IntArray(size)
        // A second pass over keys, using the same cached method, produces the values that are
        // copied into roundKeys.
        var copied = keys
        if (copied != null) {
            val toggle = loopToggle + 39
            loopSeed = toggle % 128
            val copiedSize = copied.size
            val transformed = IntArray(copiedSize)
            var index = if (toggle % 2 == 0) 1 else 0
            while (index < copiedSize) {
                loopToggle = (loopSeed + 35) % 128
                val key = copied[index]
                val value = try {
                    val args = arrayOf<Any?>(key)
                    val cache = ReflectionCache.cache
                    var method = cache[1076153433]
                    if (method == null) {
                        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val classIndex = childPosition.compareTo(0L) + 51
                        val marker = ((ViewConfiguration.getEdgeSlop() shr 16) + 56811).toChar()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            marker,
                            1 - zoomTimeout.compareTo(0L)
                        ) as Class<*>).getMethod("", Int::class.java)
                        cache.put(1076153433, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                transformed[index] = value
                index++
            }
            copied = transformed
        }
        // Exactly size entries are copied. The rounds read roundKeys[0..15] and the output step
        // reads [16] and [17], so keys needs at least 18 entries.
        System.arraycopy(copied, 0, roundKeys, 0, size)
        intCell.index = 0
        // Each block reads data[position] and data[position + 1], so data must hold an even number
        // of ints. Each int is split into its high and low 16-bit chars.
        while (intCell.index < data.size) {
            var position = intCell.index
            val first = data[position]
            // For example, a first int of 0x00410042 gives high 'A' (0x41) and low 'B' (0x42).
            // Recombining them below as (0x41 shl 16) + 0x42 returns 0x00410042.
            val high = (first shr 16).toChar()
            block[0] = high
            val low = first.toChar()
            block[1] = low
            val nextHigh = (data[position + 1] shr 16).toChar()
            block[2] = nextHigh
            position++
            val nextLow = data[position].toChar()
            block[3] = nextLow
            intCell.wordTwo = (high.code shl 16) + low.code
            intCell.wordOne = (nextHigh.code shl 16) + nextLow.code
            // CipherState.reverse is applied to roundKeys once before the 16 rounds and once after
            // each block, so it brackets every block.
            CipherState.reverse(roundKeys)
            // Each round XORs the left half with its round key, runs it through substitute and
            // combines the result with the state via a cached four-argument method. The old right
            // half then becomes the left, and the mixed value becomes the right.
            for (round in 0 until 16) {
                intCell.wordTwo = intCell.wordTwo xor roundKeys[round]
                val substituted = CipherState.substitute(intCell.wordTwo)
                val mixed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = intCell
                    args[2] = intCell
                    args[1] = substituted
                    args[0] = intCell
                    val cache = ReflectionCache.cache
                    var method = cache[290555948]
                    if (method == null) {
                        val classIndex = 50 - (KeyEvent.getMaxKeyCode() shr 16)
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            (56812 - cpuTime.compareTo(0L)).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1
                        ) as Class<*>).getMethod("", Any::class.java, Int::class.java, Any::class.java, Any::class.java)
                        cache.put(290555948, method)
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                intCell.wordTwo = intCell.wordOne
                intCell.wordOne = mixed
            }
            // After the rounds, the halves are swapped back. The new right half is XORed with
            // roundKeys[16] and the new left half with roundKeys[17].
            val left = intCell.wordTwo
            val right = intCell.wordOne
            intCell.wordTwo = right
            intCell.wordOne = left
            val outRight = left xor roundKeys[16]
            intCell.wordOne = outRight
            val outLeft = right xor roundKeys[17]
            intCell.wordTwo = outLeft
            // Each output half is split high 16 bits first, so outLeft fills block[0..1] and
            // outRight fills block[2..3].
            block[0] = (outLeft ushr 16).toChar()
            block[1] = outLeft.toChar()
            block[2] = (outRight ushr 16).toChar()
            block[3] = outRight.toChar()
            CipherState.reverse(roundKeys)
            val offset = intCell.index
            // The block is written to chars[2 * index .. 2 * index + 3]. Consecutive blocks land
            // next to each other only if the call below moves intCell.index two ints forward per
            // block.
            chars[offset * 2] = block[0]
            chars[offset * 2 + 1] = block[1]
            chars[offset * 2 + 2] = block[2]
            chars[offset * 2 + 3] = block[3]
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = intCell
                args[0] = intCell
                val cache = ReflectionCache.cache
                var method = cache[-532282069]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        KeyEvent.keyCodeFromString("") + 50,
                        (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                        android.os.Process.myTid() shr 22
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache.put(-532282069, method)
                }
                (method as Method).invoke(null, *args)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }
        // Only the first length chars are kept, so any trailing chars from the last block are
        // dropped.
        output[0] = String(chars, 0, length)
    }

    /**
     * getString handles a null code separately from the else branch. Each branch passes its own
     * encoded array and a length derived from a platform call, and the decrypted string is
     * interned.
     */
    fun getString(supportedWalletCode: VPSupportedWalletCode?): String {
        val toggle = callSeed + 83
        callToggle = toggle % 128
        if (toggle % 2 != 0) {
            throw NullPointerException()
        }
        if (supportedWalletCode != null) {
            // Google Pay, Samsung Pay, other codes and null each use their own encoded input, so
            // changing one branch's array or length does not affect the others.
            when (supportedWalletCode) {
                VPSupportedWalletCode.GooglePayPushProvision -> {
                    val encoded = intArrayOf()
                    val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val length = 10 - groupPosition.compareTo(0L)
                    val output = arrayOfNulls<Any>(1)
                    decrypt(encoded, length, output)
                    val value = (output[0] as String).intern()
                    // Only the Google Pay branch advances callToggle again before returning.
                    callToggle = (callSeed + 113) % 128
                    return value
                }
                VPSupportedWalletCode.SamsungPayPushProvision -> {
                    val encoded = intArrayOf()
                    val length = 11 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                    val output = arrayOfNulls<Any>(1)
                    decrypt(encoded, length, output)
                    return (output[0] as String).intern()
                }
                else -> {
                    val encoded = intArrayOf()
                    val length = -16777194 - Color.rgb(0, 0, 0)
                    val output = arrayOfNulls<Any>(1)
                    decrypt(encoded, length, output)
                    return (output[0] as String).intern()
                }
            }
        }
        val encoded = intArrayOf()
        val length = 22 - TextUtils.indexOf("", "", 0)
        val output = arrayOfNulls<Any>(1)
        decrypt(encoded, length, output)
        return (output[0] as String).intern()
    }

}
