/*
 * Keeps one shared CardSummary that setProvider stores and getProvider returns, throwing an
 * Exception with a decoded message when nothing is stored. Each call advances small counters held
 * in the object. decodeString turns a byte, char or int source into text in three steps: it maps
 * every char-table entry through a reflectively found method, subtracts a mask computed from the
 * seed, and writes the input in reverse order. Every reflective method is cached in
 * ReflectionCache.methodCache under a fixed int key, so lookup runs only on its first use.
 */
package com.pelvinex.mobileEnablement.displayCard.provider

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache

import java.lang.reflect.Method

object ProviderHolder {
    @JvmField
    var keyBytes: ByteArray? = null
    @JvmField
    var keyOffset = 38

    /**
     * Each decodeString call passes this value to a reflective method to get the mask that is
     * subtracted from every output char.
     */
    private var seed: Int = 2065774580
    /**
     * decodeString maps a copy of this table, so the field keeps its original entries between
     * calls.
     */
    private var charTable: CharArray? = CharArray(0)
    /**
     * decodeString tests useByteTable first, then this flag; when both are false it reads the int
     * codes instead.
     */
    private var useCharTable = true
    /**
     * Stays null until setProvider runs; getProvider reads it.
     */
    private var provider: CardSummary? = null
    private var useByteTable = true
    /**
     * Each counter is only ever assigned a value taken modulo 128, so it stays in 0..127.
     */
    private var decodeCounter = 0
    private var decodeCounterNext = 1
    private var stateI = 0
    private var stateG = 1

    /**
     * The property initializers have already run at this point, so these calls assign the same
     * starting values again before the counters are offset.
     */
    init {
        initKeyBytes()
        decodeCounter = 0
        decodeCounterNext = 1
        stateI = 0
        stateG = 1
        initState()
        // stateG is 1 here, so stateI becomes 44.
        stateI = (stateG + 43) % 128
    }

    /**
     * Example: with stateG at 1, counter is 38 and stateI becomes 38; with a summary stored,
     * counter becomes 45 and stateG 45, which is odd, so the summary is returned.
     */
    fun getProvider(): CardSummary {
        var counter = (stateG + 37) % 128
        stateI = counter
        val current = provider
        if (current != null) {
            counter += 7
            stateG = counter % 128
            if (counter % 2 == 0) {
                throw NullPointerException()
            }
            return current
        }
        // Color.alpha(0) is 0, so decodeString gets offset 127 and reads its byte source; the
        // decoded message is interned before it is thrown.
        throw Exception(decodeString(null, 127 - Color.alpha(0), null, "").intern())
    }

    /**
     * Replaces any summary already stored.
     */
    fun setProvider(cardSummary: CardSummary) {
        stateI = (stateG + 19) % 128
        provider = cardSummary
        stateG = (stateI + 25) % 128
    }

    // Decodes an obfuscated string from bytes, chars or codes through the character table,
    // shifted by a mask resolved reflectively from the seed.
    private fun decodeString(
        codes: IntArray?,
        offset: Int,
        charSource: String?,
        byteSource: String?
    ): String {
        val next = decodeCounter + 1
        decodeCounterNext = next % 128
        if (next % 2 == 0) {
            53 / 0
        }
        // ISO_8859_1 maps each char to one byte, but Kotlin bytes are signed: char 200 becomes
        // -56, and with offset 127 that is table index 71.
        val encryptedBytes = byteSource?.toByteArray(Charsets.ISO_8859_1)
        val keyChars: CharArray?
        if (charSource != null) {
            keyChars = charSource.toCharArray()
            decodeCounter = (decodeCounterNext + 71) % 128
        } else {
            keyChars = null
        }
        // The byte and char loops below never change index themselves; they end only when the
        // invoked method moves the cursor forward.
        val decodedIndexCursor = IndexCursor()
        var table = charTable
        if (table != null) {
            decodeCounterNext = (decodeCounter + 73) % 128
            val length = table.size
            val maskedTableChars = CharArray(length)
            for (index in 0 until length) {
                decodeCounter = (decodeCounterNext + 67) % 128
                val tableChar = table[index]
                val mappedChar = try {
                    val cache = ReflectionCache.methodCache
                    // The cache is keyed by a fixed int, so later calls skip lookup and getMethod.
                    var method = cache[-1718008995]
                    if (method == null) {
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.lookup(
                            141 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                            threadTime.compareTo(-1L) + 42
                        ) as Class<*>).getMethod("", Integer.TYPE)
                        cache[-1718008995] = method
                    }
                    (method as Method).invoke(null, tableChar.code) as Char
                } catch (e: Throwable) {
                    // Rethrows the cause, so callers see the invoked method's own exception
                    // instead of the reflection wrapper.
                    throw e.cause ?: e
                }
                maskedTableChars[index] = mappedChar
            }
            // Only the local copy is replaced, and the rest of this call reads it.
            table = maskedTableChars
        }
        // The mask is computed once per call and then used for every output char.
        val maskValue = try {
            val cache = ReflectionCache.methodCache
            var method = cache[-1487268428]
            if (method == null) {
                val holderClass = ReflectionCache.lookup(
                    1358 - TextUtils.indexOf("", '0', 0),
                    (57764 - MotionEvent.axisFromString("")).toChar(),
                    47 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>
                val low: Byte = -1
                val zero = (low + 1).toByte()
                // Passes -1, 0 and 0 to decodeBytes to get the method name.
                method = holderClass.getMethod(decodeBytes(low, zero.toShort(), zero), Integer.TYPE)
                cache[-1487268428] = method
            }
            (method as Method).invoke(null, seed) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The byte path is taken whenever this flag is set, whatever the other arguments hold.
        if (useByteTable) {
            decodedIndexCursor.length = encryptedBytes!!.size
            val resultChars = CharArray(decodedIndexCursor.length)
            decodedIndexCursor.index = 0
            while (decodedIndexCursor.index < decodedIndexCursor.length) {
                val position = decodedIndexCursor.index
                // The input is read back to front: with length 3, position 0 reads element 2. The
                // sum must fall inside the table or an ArrayIndexOutOfBoundsException is thrown.
                val tableIndex = encryptedBytes[(decodedIndexCursor.length - 1) - position] + offset
                resultChars[position] = (table!![tableIndex].code - maskValue).toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.lookup(
                            94 - View.resolveSizeAndState(0, 0, 0),
                            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 46449).toChar(),
                            Drawable.resolveOpacity(0, 0) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, decodedIndexCursor, decodedIndexCursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(resultChars)
        }
        // Unlike the byte path, this path subtracts offset from each char code.
        if (useCharTable) {
            decodedIndexCursor.length = keyChars!!.size
            val resultChars = CharArray(decodedIndexCursor.length)
            decodedIndexCursor.index = 0
            while (decodedIndexCursor.index < decodedIndexCursor.length) {
                val position = decodedIndexCursor.index
                // Example: char code 130 with offset 127 gives table index 3.
                val tableIndex = keyChars[(decodedIndexCursor.length - 1) - position].code - offset
                resultChars[position] = (table!![tableIndex].code - maskValue).toChar()
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1426998958]
                    if (method == null) {
                        val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.lookup(
                            94 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (46448 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            48 - elapsedNanos.compareTo(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, decodedIndexCursor, decodedIndexCursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(resultChars)
        }
        // Unlike the other two paths, this one moves position forward by itself and invokes no
        // reflective method.
        var position = 0
        decodedIndexCursor.length = codes!!.size
        val resultChars = CharArray(decodedIndexCursor.length)
        while (true) {
            decodedIndexCursor.index = position
            position = decodedIndexCursor.index
            if (position >= decodedIndexCursor.length) {
                break
            }
            val tableIndex = codes[(decodedIndexCursor.length - 1) - position] - offset
            resultChars[position] = (table!![tableIndex].code - maskValue).toChar()
            position++
        }
        return String(resultChars)
    }

    private fun initKeyBytes() {
        keyBytes = ByteArray(0)
        keyOffset = 38
    }

    /**
     * Puts both flags, the seed and the table back to their initializer values.
     */
    private fun initState() {
        useByteTable = true
        useCharTable = true
        seed = 2065774580
        charTable = CharArray(0)
    }

    /**
     * The result has 1 - 4*count bytes, so count must be zero or negative. Its first byte is 108 -
     * 3*source, and each later byte is the previous running value minus the next key byte.
     */
    private fun decodeBytes(startingSeed: Byte, count: Short, source: Byte): String {
        val key = keyBytes
        val scaledCount = count * 4
        var requestedOffset = startingSeed + 4
        var current = 108 - source * 3
        val bytes = ByteArray(1 - scaledCount)
        val targetIndex = 0 - scaledCount
        var position = 0
        if (key == null) {
            // When the key is missing, the first byte is taken from targetIndex - requestedOffset
            // instead.
            current = -requestedOffset + targetIndex
        }
        while (true) {
            bytes[position] = current.toByte()
            requestedOffset++
            if (position == targetIndex) {
                // ISO_8859_1 turns each byte back into exactly one char.
                return String(bytes, Charsets.ISO_8859_1)
            }
            position++
            current = -key!![requestedOffset] + current
        }
    }
}
