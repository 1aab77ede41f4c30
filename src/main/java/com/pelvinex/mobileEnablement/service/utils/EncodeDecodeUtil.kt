/*
 * Provides Base64, URL-safe Base64 and URL encoding helpers whose charset names and error texts
 * come from decodeString, which writes a String into a one-element out array. decodeString maps
 * each char of alphabet through a cached reflected method, slices the result by offset and length,
 * can remap each char together with the previously decoded char, and then rotates, reverses and
 * subtracts from the chars. The top-level counters nextState, lastState, cursorState and tempState
 * are shared between calls and kept modulo 128. In some helpers the parity of a counter update
 * picks the Base64 flags.
 */
package com.pelvinex.mobileEnablement.service.utils

import android.util.Base64 as Base64Codec
import android.graphics.PointF
import android.os.SystemClock
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

/**
 * Key bytes read by buildMethodName at increasing positions for each byte after the first; a null
 * value switches the first byte to position minus value.
 */
var keyBytes: ByteArray? = ByteArray(0)

val markerValue = 166

private var cursorState = 0

private var tempState = 1

private var nextState = 1

/**
 * Source table for decodeString, where each char is remapped through a reflected method before the
 * offset/length slice is copied out.
 */
private var alphabet: CharArray? = CharArray(0)

/**
 * Starts at (1 + 73) % 128 = 74 and is overwritten by the helpers; like the other counters it
 * stays within 0..127.
 */
private var lastState = (nextState + 73) % 128

/**
 * Converts the input to bytes in the charset named by decodeString's output, then decodes them as
 * standard, non URL-safe Base64.
 */
fun decodeFromBase64String(dataToDecode: String): ByteArray {
    val nextStateUpdated = nextState + 107
    lastState = nextStateUpdated % 128
    try {
        val out = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", out)
        val charset = Charset.forName((out[0] as String).intern())
        val bytes = dataToDecode.toByteArray(charset)
        // With nextState = 1 the sum is 108, which is even, so flag 3 (NO_PADDING | NO_WRAP) is
        // used; an odd sum gives NO_WRAP alone, and both read the same standard alphabet.
        if (nextStateUpdated % 2 != 0) {
            return Base64Codec.decode(bytes, 2)
        }
        return Base64Codec.decode(bytes, 3)
    } catch (e: UnsupportedEncodingException) {
        val logOut = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", logOut)
        // Logs one decoded string, then rethrows with another decoded string as the message and
        // the caught exception as the cause.
        Logger.log((logOut[0] as String).intern())
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", messageOut)
        throw IllegalArgumentException((messageOut[0] as String).intern(), e)
    }
}

/**
 * Encodes the string's bytes, in the charset named by decodeString, to Base64 without line
 * wrapping; the parity of nextState + 17 picks both the reverse argument passed to decodeString
 * and the flag set.
 */
fun encodeToBase64Url(dataToEncode: String): String {
    val nextStateUpdated = nextState + 17
    lastState = nextStateUpdated % 128
    val encoded = try {
        val out = arrayOfNulls<Any>(1)
        if (nextStateUpdated % 2 != 0) {
            decodeString(true, intArrayOf(), "", out)
            val charset = Charset.forName((out[0] as String).intern())
            Base64Codec.encodeToString(dataToEncode.toByteArray(charset), 69)
        } else {
            decodeString(false, intArrayOf(), "", out)
            val charset = Charset.forName((out[0] as String).intern())
            // Flag 11 is URL_SAFE | NO_WRAP | NO_PADDING, so '-' and '_' replace '+' and '/' and
            // no '=' is appended.
            Base64Codec.encodeToString(dataToEncode.toByteArray(charset), 11)
        }
    } catch (e: Exception) {
        val logOut = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", logOut)
        Logger.log((logOut[0] as String).intern())
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", messageOut)
        throw IllegalArgumentException((messageOut[0] as String).intern(), e)
    }
    // lastState is reset only after a successful encode, because the catch path rethrows first.
    lastState = (nextState + 39) % 128
    return encoded
}

/**
 * Decodes URL-safe Base64 and reads the bytes as UTF-8; malformed Base64 raises
 * IllegalArgumentException from Base64.decode, which this catch does not handle, so it propagates
 * unchanged.
 */
fun decodeFromBase64Utf8(dataToDecode: String): String {
    val decoded = try {
        val bytes = Base64Codec.decode(dataToDecode, 11)
        String(bytes, StandardCharsets.UTF_8)
    } catch (e: UnsupportedEncodingException) {
        val logOut = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", logOut)
        Logger.log((logOut[0] as String).intern())
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", messageOut)
        throw IllegalArgumentException((messageOut[0] as String).intern(), e)
    }
    val nextStateUpdated = nextState + 17
    lastState = nextStateUpdated % 128
    if (nextStateUpdated % 2 != 0) {
        20 / 0
    }
    return decoded
}

/**
 * Counterpart of the String overload that encodes the raw bytes with URL_SAFE | NO_WRAP |
 * NO_PADDING and has no charset step.
 */
fun encodeToBase64Url(dataToEncode: ByteArray): String {
    nextState = (lastState + 57) % 128
    val encoded = try {
        Base64Codec.encodeToString(dataToEncode, 11)
    } catch (e: Exception) {
        val logOut = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", logOut)
        Logger.log((logOut[0] as String).intern())
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", messageOut)
        throw IllegalArgumentException((messageOut[0] as String).intern(), e)
    }
    val lastStateUpdated = lastState + 51
    nextState = lastStateUpdated % 128
    if (lastStateUpdated % 2 == 0) {
        throw NullPointerException()
    }
    return encoded
}

// Decodes a protected string from the alphabet table and stores it in out[0].
private fun decodeString(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
    // Copies cursorState into a local and derives tempState from it before any decoding; the local
    // is advanced by 29 when a mask is supplied.
    var state = cursorState
    val check = state + 37
    tempState = check % 128
    if (check % 2 == 0) {
        throw NullPointerException()
    }
    var maskBytes: ByteArray? = null
    if (mask != null) {
        state += 29
        tempState = state % 128
        maskBytes = (mask as java.lang.String).getBytes("")
    }
    val box = IntBox()
    // params carries, in order, the slice start and length within the table, an amount subtracted
    // from each char, and a rotation count.
    val offset = params[0]
    val length = params[1]
    val subtrahend = params[2]
    val rotation = params[3]
    var table = alphabet
    // Each table char passes through a one-argument reflected mapping; the Method is looked up
    // once, stored in ReflectionCache.methodCache under a fixed key, and reused on later calls.
    if (table != null) {
        val size = table.size
        val mapped = CharArray(size)
        for (index in 0 until size) {
            val current = table[index]
            val mappedChar = try {
                val args = arrayOf<Any?>(current.code)
                val cache = ReflectionCache.methodCache
                var method = cache[796869581]
                if (method == null) {
                    val elapsed = SystemClock.elapsedRealtimeNanos()
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1738,
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        elapsed.compareTo(0L) + 46
                    ) as Class<*>
                    val nameOut = arrayOfNulls<Any>(1)
                    buildMethodName(0, 0, 0, nameOut)
                    method = type.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                    cache[796869581] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (e: Throwable) {
                // Reflection wraps the target's exception in InvocationTargetException, so
                // rethrowing the cause lets callers see the mapped method's own exception.
                throw e.cause ?: e
            }
            mapped[index] = mappedChar
        }
        table = mapped
    }
    var chars = CharArray(length)
    System.arraycopy(table, offset, chars, 0, length)
    // With a mask, a byte of 1 at an index selects one two-argument mapping and any other byte
    // selects a second one; both get the current and the previous decoded char, so each output
    // depends on the one before it, and the mask needs at least length bytes.
    if (maskBytes != null) {
        cursorState = (tempState + 87) % 128
        val decoded = CharArray(length)
        box.value = 0
        var previous = '\u0000'
        while (box.value < length) {
            val index = box.value
            val current = chars[index]
            if (maskBytes[index] == 1.toByte()) {
                tempState = (cursorState + 31) % 128
                decoded[index] = try {
                    val args = arrayOf<Any?>(current.code, previous.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1624146591]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val type = ReflectionCache.loadClass(
                            (ViewConfiguration.getTouchSlop() shr 8) + 2637,
                            (15015 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                            48 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                        ) as Class<*>
                        val nameOut = arrayOfNulls<Any>(1)
                        buildMethodName(0, 1, 0, nameOut)
                        method = type.getMethod(
                            nameOut[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-1624146591] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            } else {
                decoded[index] = try {
                    val args = arrayOf<Any?>(current.code, previous.code)
                    val cache = ReflectionCache.methodCache
                    var method = cache[1407696890]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val type = ReflectionCache.loadClass(
                            3203 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            46 - packedPosition.compareTo(0L)
                        ) as Class<*>
                        method = type.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[1407696890] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            previous = decoded[box.value]
            // Advances box.value through the reflected helper.
            try {
                val args = arrayOf<Any?>(box, box)
                val cache = ReflectionCache.methodCache
                var method = cache[-1985212751]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 141,
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                        43 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-1985212751] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        chars = decoded
    }
    // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab", since
    // copy[0..2) lands at index 3 and copy[2..5) at index 0; rotation must not exceed length.
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        val split = length - rotation
        System.arraycopy(copy, 0, chars, split, rotation)
        System.arraycopy(copy, rotation, chars, 0, split)
    }
    // Reversal runs after rotation, so swapping these two steps changes the result.
    if (reverse) {
        val reversed = CharArray(length)
        box.value = 0
        while (box.value < length) {
            reversed[box.value] = chars[length - box.value - 1]
            box.value++
        }
        chars = reversed
    }
    // Subtracts the same amount from each char, starting at index 0 or 1 depending on the parity
    // of cursorState + 83, and advances cursorState from the new tempState.
    if (subtrahend > 0) {
        val step = cursorState + 83
        val stepState = step % 128
        tempState = stepState
        box.value = if (step % 2 == 0) 1 else 0
        cursorState = (stepState + 87) % 128
        while (box.value < length) {
            chars[box.value] = chars[box.value] - subtrahend
            box.value++
        }
    }
    // The result is returned through out[0], which is why callers cast it to String before
    // interning it.
    out[0] = String(chars)
}

// Builds a reflective method name from keyBytes and stores it in out[0].
private fun buildMethodName(index: Int, start: Byte, offset: Short, out: Array<Any?>) {
    // Fills result from a running value that starts at start * 2 + 112, and each later byte
    // subtracts keyBytes[position]; with index 0 the array holds one byte and the loop returns
    // after writing it, so only start matters (start 1 gives 114).
    val doubled = index * 2
    val key = keyBytes
    var value = start * 2 + 112
    var position = 3 - offset * 2
    // Size is 1 - 2 * index and the loop ends when cursor reaches last = -2 * index, so index 0
    // yields exactly one byte.
    val result = ByteArray(1 - doubled)
    val last = 0 - doubled
    var cursor = 0
    if (key == null) {
        value = -value + position
    }
    while (true) {
        position++
        result[cursor] = value.toByte()
        if (cursor == last) {
            // ISO-8859-1 maps each byte to exactly one char.
            out[0] = String(result, Charsets.ISO_8859_1)
            return
        }
        value = -key!![position] + value
        cursor++
    }
}

/**
 * Encodes standard Base64 with NO_PADDING | NO_WRAP; lastState becomes (nextState + 91) % 128 and
 * nextState is then derived from lastState + 99.
 */
fun encodeToBase64String(dataToEncode: ByteArray): String {
    lastState = (nextState + 91) % 128
    val base64String = Base64Codec.encodeToString(dataToEncode, 3)
    val lastStateUpdated = lastState + 99
    nextState = lastStateUpdated % 128
    if (lastStateUpdated % 2 == 0) {
        throw NullPointerException()
    }
    return base64String
}

/**
 * Percent-encodes with URLEncoder using the charset name from decodeString; an unknown name raises
 * UnsupportedEncodingException, which is rethrown as IllegalArgumentException with a decoded
 * message.
 */
fun encodeToUrlString(dataToEncode: String): String {
    lastState = (nextState + 31) % 128
    val encoded = try {
        val out = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", out)
        URLEncoder.encode(dataToEncode, (out[0] as String).intern())
    } catch (e: Exception) {
        val messageOut = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", messageOut)
        throw IllegalArgumentException((messageOut[0] as String).intern(), e)
    }
    val lastStateUpdated = lastState + 73
    nextState = lastStateUpdated % 128
    if (lastStateUpdated % 2 == 0) {
        throw NullPointerException()
    }
    return encoded
}
