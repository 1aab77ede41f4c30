/*
 * Hashes a UTF-8 string with a MessageDigest whose algorithm name is rebuilt at runtime, and
 * returns the digest as unpadded URL-safe Base64. It also hex-encodes byte arrays. decodeChars
 * builds that name from a slice of encodedChars using three methods found by reflection and cached
 * in ReflectionCache.cache under integer keys. decodeString produces those method names from
 * running sums over decodeKeyBytes. The init block must set the key bytes and tables before any
 * decode runs, and the stateA to stateD counters are shared across every call.
 */
package com.pelvinex.mobileEnablement.displayCard.jose

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import android.util.Base64 as Base64Codec
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

object StringHasher {

    /**
     * This is the key that decodeString sums over; decodeChars also reads its first byte to choose
     * each method name.
     */
    @JvmField
    var decodeKeyBytes: ByteArray? = null
    @JvmField
    var decodeKeyIndex: Int = 0
    /**
     * decodeChars reads from this table at positions offset through offset + size - 1.
     */
    private lateinit var encodedChars: CharArray
    /**
     * Passed as the seed argument to the second transform for every character.
     */
    private var decodeSeed: Long = 0L
    private var stateA = 0
    private var stateB = 1
    private var stateC = 0
    private var stateD = 1
    /**
     * Masking keeps each byte in 0..255, so -1 becomes "ff" and not the sign-extended "ffffffff".
     */
    private const val hexMask = 0xFF
    @JvmField
    var zeroChar = '0'

    /**
     * Runs before any public call, so hash always finds the key bytes and the char table already
     * set.
     */
    init {
        initKeyBytes()
        stateA = 0
        stateB = 1
        stateC = 0
        stateD = 1
        initDecodeTables()
        // stateC was just reset to 0, so stateD becomes (0 + 21) % 128 = 21.
        stateD = (stateC + 21) % 128
    }

    private fun initKeyBytes() {
        decodeKeyBytes = byteArrayOf()
        decodeKeyIndex = 3
    }

    private fun initDecodeTables() {
        encodedChars = charArrayOf()
        decodeSeed = -3975797580063312464L
    }

    // Rebuilds a string from the encoded character table through reflectively resolved transforms.
    private fun decodeChars(size: Int, offset: Int, key: Char, out: Array<Any?>) {
        // state.index is the cursor for both loops. The loops never increment it themselves, so
        // they end only if the third reflected method, called with state twice, advances it.
        val state = DecodeState2()
        // Holds one Long per output character, taken from the second transform.
        val lengths = LongArray(size)
        state.index = 0
        stateB = (stateA + 7) % 128
        while (state.index < size) {
            val idx = state.index
            val c = encodedChars[offset + idx]
            val cache = ReflectionCache.cache
            // The first transform maps the character code to a Long. On a cache miss, the class is
            // resolved from numbers computed from system view settings, and the result is stored
            // under -1310419349.
            val length = try {
                val args = arrayOf<Any?>(c.code)
                var method = cache[-1310419349]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val clazz = ReflectionCache.resolveClass(
                        326 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        ((ViewConfiguration.getJumpTapTimeout() shr 16) + 18589).toChar(),
                        47 - View.resolveSize(0, 0)
                    ) as Class<*>
                    val first = (-decodeKeyBytes!![0]).toByte()
                    val second = (first + 1).toByte()
                    val name = Array<Any?>(1) { null }
                    decodeString(first.toShort(), second.toShort(), second.toInt(), name)
                    method = clazz.getMethod(name[0] as String, Int::class.java)
                    cache[-1310419349] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target method, so the cause is
                // rethrown when present and callers see the original exception.
                throw e.cause ?: e
            }
            val pos = state.index.toLong()
            val seed = decodeSeed
            val hash = try {
                // The second transform combines the first result, the position, decodeSeed and the
                // key character's code into the value kept for this position.
                val args = arrayOf<Any?>(length, pos, seed, key.code)
                var method = cache[-586668903]
                if (method == null) {
                    val clazz = ReflectionCache.resolveClass(
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1211,
                        (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                        54 - (ViewConfiguration.getTapTimeout() shr 16)
                    ) as Class<*>
                    val first = (-decodeKeyBytes!![0]).toByte()
                    val second = (first + 1).toByte()
                    val name = Array<Any?>(1) { null }
                    // The name here differs from the first transform's name only in the third
                    // argument, second + 2.
                    decodeString(first.toShort(), second.toShort(), (second + 2).toByte().toInt(), name)
                    val longType = Long::class.java
                    method = clazz.getMethod(name[0] as String, longType, longType, longType, Int::class.java)
                    cache[-586668903] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            lengths[idx] = hash
            // This call advances the shared state and uses the same cache key as in the second
            // loop, so whichever loop runs first resolves the method for both.
            try {
                val args = arrayOf<Any?>(state, state)
                var method = cache[1912590622]
                if (method == null) {
                    val clazz = ReflectionCache.resolveClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 184,
                        ((ViewConfiguration.getWindowTouchSlop() shr 8) + 14225).toChar(),
                        47 - Color.green(0)
                    ) as Class<*>
                    val first = decodeKeyBytes!![0]
                    val second = (-first).toByte()
                    val name = Array<Any?>(1) { null }
                    decodeString(second.toShort(), (second + 1).toByte().toShort(), first.toInt(), name)
                    method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // The second pass narrows each stored Long to Int and then to Char, keeping the low 16
        // bits as the character.
        val result = CharArray(size)
        state.index = 0
        while (state.index < size) {
            val idx = state.index
            result[idx] = lengths[idx].toInt().toChar()
            try {
                val args = arrayOf<Any?>(state, state)
                val cache = ReflectionCache.cache
                var method = cache[1912590622]
                if (method == null) {
                    val clazz = ReflectionCache.resolveClass(
                        184 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (14225 - TextUtils.getOffsetBefore("", 0)).toChar(),
                        android.os.Process.getGidForName("") + 48
                    ) as Class<*>
                    val first = decodeKeyBytes!![0]
                    val second = (-first).toByte()
                    val name = Array<Any?>(1) { null }
                    decodeString(second.toShort(), (second + 1).toByte().toShort(), first.toInt(), name)
                    method = clazz.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    cache[1912590622] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            stateB = (stateA + 97) % 128
        }
        // The caller receives the decoded string through the one-slot array.
        out[0] = String(result)
    }

    // Builds a reflective method name from running sums over the key bytes.
    private fun decodeString(from: Short, length: Short, toSub: Int, out: Array<Any?>) {
        val key = decodeKeyBytes
        // idx is incremented before each read, so the first key byte added is at from + 5.
        var idx = from + 4
        // The running sum starts at toSub * 2 + 0x6B; for example, toSub = 1 gives 2 + 107 = 109.
        var tag = toSub * 2 + 0x6B
        // The size is positive only when length is 0 or negative; for example, length = -2 gives 1
        // + 8 = 9 bytes.
        val size = 1 - length * 4
        val temp = ByteArray(size)
        if (key == null) {
            tag = idx + size
        }
        var i = 0
        while (true) {
            // Each output byte is the running sum truncated to 8 bits, so the sum can wrap past
            // 255 without error.
            temp[i++] = tag.toByte()
            if (i == size) break
            tag += key!![++idx].toInt()
        }
        // ISO-8859-1 maps each byte to exactly one character in 0..255, so the name has exactly
        // size characters.
        out[0] = String(temp, Charsets.ISO_8859_1)
    }

    fun hash(input: String): String {
        stateD = (stateC + 91) % 128
        val ref = Array<Any?>(1) { null }
        decodeChars(
            7 - (ViewConfiguration.getScrollBarSize() shr 8),
            View.combineMeasuredStates(0, 0),
            (21391 - TextUtils.indexOf("", '0', 0)).toChar(),
            ref
        )
        val name = (ref[0] as String).intern()
        // getInstance throws NoSuchAlgorithmException if the decoded name is not a supported
        // algorithm.
        val digest = MessageDigest.getInstance(name)
        digest.update(input.toByteArray(StandardCharsets.UTF_8))
        // Flag 11 is URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1); a 32-byte digest, for example,
        // encodes to 43 characters.
        val out = Base64Codec.encodeToString(digest.digest(), 11)
        stateD = (stateC + 51) % 128
        return out
    }

    /**
     * Each byte becomes two lowercase hex digits, so the output is twice the input length and
     * empty input gives "". For example, 0x0A gives "0a".
     */
    fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        var index = 0
        val count = bytes.size
        while (index < count) {
            stateC = (stateD + 11) % 128
            val hex = Integer.toHexString(hexMask and bytes[index].toInt())
            // toHexString drops leading zeros, so values below 16 need zeroChar in front.
            if (hex.length == 1) {
                val next = stateC + 39
                stateD = next % 128
                if (next % 2 == 0) {
                    sb.append(zeroChar)
                    // Unreachable: the counters keep stateD odd.
                    val trap = 58 / 0
                } else {
                    sb.append(zeroChar)
                }
            }
            sb.append(hex)
            index++
        }
        val out = sb.toString()
        return out
    }
}
