/*
 * Builds the module's string constants at load time by running coded inputs through two private
 * decoders, and offers public helpers that make correlation and session ids. decodeShifted cuts a
 * slice from the fileContentTagName alphabet, then transforms marked characters, rotates, reverses
 * and subtracts a shift; decodePairs maps the fileContentTagNameCopy grid and turns character
 * pairs into grid cells by row and column rules before XOR-ing each result. Both decoders reach
 * their helper methods by reflection, naming them with decodeName over keyTable and keeping each
 * resolved Method in ReflectionCache.methods under a fixed integer key, so later calls reuse it.
 * The counters decodeCounter, decodeState, callState and callCounter are shared top-level state
 * that the decoders and generators rewrite on every call. Top-level properties initialise in
 * declaration order, so keyTable and the character arrays are set before any constant below them
 * is decoded.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID

// Bytes from which the names of the reflectively called decoder methods are rebuilt
@JvmField
val keyTable: ByteArray = byteArrayOf()

@JvmField
val keySeed: Int = 99

/**
 * Shared counters rewritten by the decoders and id generators; every update is taken modulo 128
 * from non-negative values, so they stay in 0..127, and the parity of a counter plus a constant
 * picks between branches in several loops.
 */
private var decodeCounter = 0
private var decodeState = 1
private var callState = 1

/**
 * Source alphabet for decodeShifted; each call maps it into a fresh array and slices that, so this
 * array itself is never changed.
 */
private var fileContentTagName: CharArray? = charArrayOf()
/**
 * Character grid for decodePairs; like the alphabet, it is mapped into a new array per call and
 * left unchanged.
 */
private var fileContentTagNameCopy: CharArray? = charArrayOf()
/**
 * Mapped through the same one-argument reflected method as the grid; the code of the result is
 * used as the grid's row width.
 */
private var fileTag = '\ud31f'

@JvmField
val possible: String = run {
    // PointF.length(0, 0) is 0, so the sign term is 0 and the key is 55; the count is 62 whenever
    // the jump tap timeout is below 65536 ms, as the shift by 16 then yields 0.
    val length = PointF.length(0.0f, 0.0f)
    val key = ((if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 55).toByte()
    decodePairs(key, "", (ViewConfiguration.getJumpTapTimeout() shr 16) + 62).intern()
}
private val ANDROID: String = decodeShifted(true, intArrayOf(), "").intern()
/**
 * The key is 48 minus the result of the empty search, and the count is 9 for any double tap
 * timeout under 65536 ms.
 */
private val UNDEFINED: String = decodePairs(
    (48 - TextUtils.indexOf("", "", 0, 0)).toByte(), "",
    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 9
).intern()

@JvmField
val SOFTWARE_VERSION_VDCA: String = run {
    // complexToFloat(0) is 0, so the key is 66; with a positive uptime the sign term is 1 and the
    // count is 8.
    val complexValue = TypedValue.complexToFloat(0)
    val key = ((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 66).toByte()
    val uptime = SystemClock.uptimeMillis()
    val count = 9 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1)
    decodePairs(key, "", count).intern()
}

/**
 * Key is 56 while the maximum key code stays below 65536; indexOf on an empty string finds nothing
 * and returns -1, so the count is 4.
 */
@JvmField
val SOFTWARE_ID_VDCA: String = decodePairs(
    (56 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(), "",
    TextUtils.indexOf("", '0', 0, 0) + 5
).intern()

/**
 * Decoded by decodeShifted with reversal enabled; CR_POSTFIX_VDCA and API_PRODUCT_PATH_VDCA use
 * the same call form.
 */
@JvmField
val CR_POSTFIX_VDCA: String = decodeShifted(true, intArrayOf(), "").intern()

/**
 * Decoded by decodeShifted without reversal, as is PRODUCT_CODE_DPS.
 */
@JvmField
val API_AUTH_PATH_VDCA_CWS: String = decodeShifted(false, intArrayOf(), "").intern()

/**
 * Color.blue(0) is 0, so the count is 11; the key is 75 for an edge slop under 65536.
 */
@JvmField
val API_AUTH_PATH_VDCA: String = decodePairs(
    ((ViewConfiguration.getEdgeSlop() shr 16) + 75).toByte(), "",
    Color.blue(0) + 11
).intern()

@JvmField
val API_PRODUCT_PATH_VDCA: String = decodeShifted(true, intArrayOf(), "").intern()

@JvmField
val PRODUCT_CODE_DPS: String = decodeShifted(false, intArrayOf(), "").intern()

/**
 * Initialised after every constant above, from callState: (1 + 17) % 128 gives 18 before any
 * generator runs.
 */
private var callCounter = (callState + 17) % 128

/**
 * Decodes a string cut from the alphabet table as described by [key]
 * (start, length, shift, rotation); [encoded] marks the characters to transform.
 */
private fun decodeShifted(reverse: Boolean, key: IntArray, encoded: String?): String {
    // One byte per slice position; a byte equal to 1 sends that character through the two-argument
    // helper cached under -1624146591, any other value through the one cached under 1407696890.
    val marks = encoded?.toByteArray(charset(""))
    val box = IntBox()
    // key must hold at least four entries: start offset into the alphabet, slice length, shift
    // amount and rotation count.
    val start = key[0]
    val length = key[1]
    val shift = key[2]
    val rotation = key[3]
    var alphabet = fileContentTagName
    if (alphabet != null) {
        val size = alphabet.size
        val mapped = CharArray(size)
        for (i in 0 until size) {
            val c = alphabet[i]
            mapped[i] = try {
                val methods = ReflectionCache.methods
                // On a cache miss the class is loaded and the method resolved once, then stored
                // under the same key, so every later character and call skips the reflection.
                var method = methods[796869581]
                if (method == null) {
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    // currentThreadTimeMillis is never negative, so the sign term is 1, giving
                    // class id 1738 and, below, a third argument of 47.
                    val classId = 1739 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                    val tag = Color.green(0).toChar()
                    val threadTime2 = SystemClock.currentThreadTimeMillis()
                    val cls = ReflectionCache.loadClass(
                        classId, tag,
                        (if (threadTime2 < -1L) -1 else if (threadTime2 == -1L) 0 else 1) + 46
                    ) as Class<*>
                    val first = keyTable[0]
                    val seed = (first - 1).toByte()
                    val name = decodeName(seed.toInt(), (seed.toInt() or 0xa).toByte().toInt(), (-first).toByte().toInt())
                    method = cls.getMethod(name, Int::class.javaPrimitiveType)
                    methods[796869581] = method
                }
                (method as Method).invoke(null, c.code) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps a failure of the called method in an exception whose cause
                // is the real error; rethrowing the cause surfaces that error, while throwables
                // without a cause, such as lookup failures, are rethrown as they are.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        alphabet = mapped
    }

    var chars = CharArray(length)
    // Copies length characters beginning at start, so start + length must not exceed the alphabet
    // size or arraycopy throws.
    System.arraycopy(alphabet, start, chars, 0, length)
    if (marks != null) {
        val decoded = CharArray(length)
        box.value = 0
        // Each transformed character is passed the previously decoded one, so every output depends
        // on all earlier positions and the loop must run strictly left to right.
        var previous = '\u0000'
        while (box.value < length) {
            val position = box.value
            val parity = decodeCounter + 57
            decodeState = parity % 128
            val marked = if (parity % 2 == 0) marks[position].toInt() == 1 else marks[position].toInt() == 1
            if (marked) {
                val c = chars[position]
                decoded[position] = try {
                    val methods = ReflectionCache.methods
                    var method = methods[-1624146591]
                    if (method == null) {
                        val classId = 2636 - TextUtils.lastIndexOf("", '0', 0)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            classId,
                            ((if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 15014).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 48
                        ) as Class<*>
                        val first = keyTable[0]
                        val seed = (first - 1).toByte()
                        val name = decodeName(seed.toInt(), (seed.toInt() or 8).toByte().toInt(), (-first).toByte().toInt())
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(name, intType, intType)
                        methods[-1624146591] = method
                    }
                    (method as Method).invoke(null, c.code, previous.code) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            } else {
                val c = chars[position]
                decoded[position] = try {
                    val methods = ReflectionCache.methods
                    var method = methods[1407696890]
                    if (method == null) {
                        val classId = TextUtils.getOffsetBefore("", 0) + 3203
                        val packed = ExpandableListView.getPackedPositionForChild(0, 0)
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val cls = ReflectionCache.loadClass(
                            classId,
                            ((if (packed < 0L) -1 else if (packed == 0L) 0 else 1) + 1).toChar(),
                            47 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                        ) as Class<*>
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod("", intType, intType)
                        methods[1407696890] = method
                    }
                    (method as Method).invoke(null, c.code, previous.code) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // Remembered before the box is advanced, so the next position receives this decoded
            // character as its second argument.
            previous = decoded[box.value]
            // Advances the position held in the box
            try {
                val methods = ReflectionCache.methods
                var method = methods[-1985212751]
                if (method == null) {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    method = (ReflectionCache.loadClass(
                        141 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        43 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    methods[-1985212751] = method
                }
                (method as Method).invoke(null, box, box)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        }
        chars = decoded
    }

    // Left rotation by rotation places: for length 5 and rotation 2, "abcde" is copied, "ab" goes
    // to positions 3..4 and "cde" to 0..2, giving "cdeab"; rotation must not exceed length or rest
    // turns negative.
    if (rotation > 0) {
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        val rest = length - rotation
        System.arraycopy(copy, 0, chars, rest, rotation)
        System.arraycopy(copy, rotation, chars, 0, rest)
    }

    // On the path where decodeCounter + 11 is odd, position i takes chars[length - i - 1], so
    // "cdeab" becomes "baedc"; decodeCounter does not change inside the loop, so the path is fixed
    // for the whole pass.
    if (reverse) {
        decodeState = (decodeCounter + 113) % 128
        val reversed = CharArray(length)
        var i = 0
        while (true) {
            box.value = i
            i = box.value
            if (i >= length) {
                break
            }
            val parity = decodeCounter + 11
            decodeState = parity % 128
            if (parity % 2 == 0) {
                reversed[i] = chars[(length ushr i) shr 1]
                continue
            }
            reversed[i] = chars[length - i - 1]
            i++
        }
        chars = reversed
    }

    // Subtracts key[2] from every character code, so a shift of 3 turns 'd' into 'a'; zero or
    // negative shifts skip the step entirely.
    if (shift > 0) {
        decodeCounter = (decodeState + 123) % 128
        box.value = 0
        while (box.value < length) {
            val index = box.value
            chars[index] = (chars[index].code - key[2]).toChar()
            box.value = index + 1
            decodeState = (decodeCounter + 75) % 128
        }
    }

    // The result always has exactly length characters, whatever the mapping, rotation or reversal
    // did.
    return String(chars)
}

/**
 * Decodes [count] characters of [encoded] two at a time through the character grid.
 */
private fun decodePairs(key: Byte, encoded: String?, count: Int): String {
    val encodedChars = encoded?.toCharArray()
    // Holds the current pair position, its two characters and their rows and columns; the
    // reflected helpers read and fill it, and the loop below reads the rows and columns back from
    // it.
    val state = TokenState()
    // Both parity branches resolve the method under key 646315708, so whichever branch runs first
    // fills the cache for the other and for the width lookup.
    var grid = fileContentTagNameCopy
    if (grid != null) {
        val size = grid.size
        val mapped = CharArray(size)
        for (i in 0 until size) {
            val parity = decodeCounter + 25
            decodeState = parity % 128
            if (parity % 2 == 0) {
                val c = grid[i]
                mapped[i] = try {
                    val methods = ReflectionCache.methods
                    var method = methods[646315708]
                    if (method == null) {
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val classId = 373 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                        val tag = View.combineMeasuredStates(0, 0).toChar()
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            classId, tag,
                            (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1) + 52
                        ) as Class<*>
                        val first = keyTable[0]
                        val seed = (first - 1).toByte()
                        val name = decodeName(seed.toInt(), seed.toInt(), (-first).toByte().toInt())
                        method = cls.getMethod(name, Int::class.javaPrimitiveType)
                        methods[646315708] = method
                    }
                    (method as Method).invoke(null, c.code) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            } else {
                val c = grid[i]
                mapped[i] = try {
                    val methods = ReflectionCache.methods
                    var method = methods[646315708]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 372,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            52 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        val first = keyTable[0]
                        val seed = (first - 1).toByte()
                        val name = decodeName(seed.toInt(), seed.toInt(), (-first).toByte().toInt())
                        method = cls.getMethod(name, Int::class.javaPrimitiveType)
                        methods[646315708] = method
                    }
                    (method as Method).invoke(null, c.code) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
        }
        grid = mapped
    }

    // The grid is treated as rows of this width, so a cell at row r and column c sits at index r *
    // width + c.
    val c = fileTag
    val width = try {
        val methods = ReflectionCache.methods
        var method = methods[646315708]
        if (method == null) {
            val uptime = SystemClock.uptimeMillis()
            val cls = ReflectionCache.loadClass(
                (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) + 371,
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                52 - TextUtils.indexOf("", '0', 0)
            ) as Class<*>
            val first = keyTable[0]
            val seed = (first - 1).toByte()
            val name = decodeName(seed.toInt(), seed.toInt(), (-first).toByte().toInt())
            method = cls.getMethod(name, Int::class.javaPrimitiveType)
            methods[646315708] = method
        }
        (method as Method).invoke(null, c.code) as Char
    } catch (e: Throwable) {
        val cause = e.cause
        if (cause != null) {
            throw cause
        }
        throw e
    }

    val decoded = CharArray(count)
    val end: Int
    // With an odd count the final character has no partner; on the odd-parity path it is decoded
    // alone by subtracting key and pairs stop before it: count 5 gives end 4, pairs (0,1) and
    // (2,3), and decoded[4] = encoded[4] - key.
    if (count % 2 != 0) {
        val parity = decodeCounter + 17
        decodeState = parity % 128
        if (parity % 2 == 0) {
            end = count + 2
            decoded[end] = (encodedChars!![end].code shr key.toInt()).toChar()
        } else {
            end = count - 1
            decoded[end] = (encodedChars!![end].code - key).toChar()
        }
    } else {
        end = count
    }

    // Walks the coded text two characters at a time; fewer than two characters to pair means no
    // pair step runs and only the XOR pass applies.
    if (end > 1) {
        decodeState = (decodeCounter + 63) % 128
        var next = 0
        while (true) {
            state.position = next
            var position = state.position
            if (position >= end) {
                break
            }
            val first = encodedChars!![position]
            state.firstChar = first
            val second = encodedChars[position + 1]
            state.secondChar = second
            // A doubled character bypasses the grid: with key 55, two 'z' characters (code 122)
            // both become code 67 before the final XOR.
            if (first == second) {
                decoded[position] = (first.code - key).toChar()
                position++
                decoded[position] = (second.code - key).toChar()
                decodeState = (decodeCounter + 75) % 128
            } else {
                // This call must run before any row or column is read from state below; its result
                // is compared with state.secondColumn to choose the rule.
                val column = try {
                    val methods = ReflectionCache.methods
                    var method = methods[-1075136107]
                    if (method == null) {
                        val classId = 2159 - Color.blue(0)
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val cls = ReflectionCache.loadClass(
                            classId,
                            (1 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar(),
                            48 - TextUtils.indexOf("", "", 0)
                        ) as Class<*>
                        val table = keyTable
                        val firstByte = table[0]
                        val secondByte = table[1]
                        val name = decodeName((firstByte - 1).toByte().toInt(), secondByte.toInt(), (-firstByte).toByte().toInt())
                        val intType = Int::class.javaPrimitiveType
                        method = cls.getMethod(
                            name,
                            Any::class.java, Any::class.java, intType,
                            Any::class.java, Any::class.java, intType,
                            Any::class.java, Any::class.java, intType,
                            Any::class.java, Any::class.java, intType,
                            Any::class.java
                        )
                        methods[-1075136107] = method
                    }
                    (method as Method).invoke(
                        null,
                        state, state, width.code,
                        state, state, width.code,
                        state, state, width.code,
                        state, state, width.code,
                        state
                    ) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val secondColumn = state.secondColumn
                // When the returned value matches the second column, the first cell comes from the
                // reflected helper and the second from the second character's own row and column:
                // width 5, row 2, column 3 gives index 13.
                if (column == secondColumn) {
                    val firstIndex = try {
                        val methods = ReflectionCache.methods
                        var method = methods[974465790]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                3063 - View.resolveSizeAndState(0, 0, 0),
                                (TextUtils.getCapsMode("", 0, 0) + 59993).toChar(),
                                46 - ExpandableListView.getPackedPositionChild(0L)
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = cls.getMethod(
                                "",
                                Any::class.java, Any::class.java, intType, intType,
                                Any::class.java, Any::class.java, intType, intType,
                                Any::class.java, intType, Any::class.java
                            )
                            methods[974465790] = method
                        }
                        (method as Method).invoke(
                            null,
                            state, state, width.code, width.code,
                            state, state, width.code, width.code,
                            state, width.code, state
                        ) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val secondIndex = state.secondRow * width.code + state.secondColumn
                    val at = state.position
                    decoded[at] = grid!![firstIndex]
                    decoded[at + 1] = grid[secondIndex]
                } else {
                    val firstRow = state.firstRow
                    val secondRow = state.secondRow
                    // Same row: both columns move one step left with wraparound, so column 0 in a
                    // width of 5 becomes (0 + 5 - 1) % 5 = 4.
                    if (firstRow == secondRow) {
                        state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                        val firstColumn = state.firstColumn
                        state.secondColumn = (secondColumn + width.code - 1) % width.code
                        val shiftedSecondColumn = state.secondColumn
                        val at = state.position
                        decoded[at] = grid!![firstRow * width.code + firstColumn]
                        decoded[at + 1] = grid[secondRow * width.code + shiftedSecondColumn]
                        decodeState = (decodeCounter + 23) % 128
                    } else {
                        val secondIndex = secondRow * width.code + state.firstColumn
                        val at = state.position
                        decoded[at] = grid!![firstRow * width.code + secondColumn]
                        decoded[at + 1] = grid[secondIndex]
                    }
                }
            }
            // Advances by a whole pair; the next iteration writes this value back into
            // state.position before reading it.
            next = state.position + 2
        }
    }

    // XORs every decoded character, the lone odd one included, with the same constant; XOR with a
    // fixed value is its own inverse, so applying it twice restores the code.
    var i = 0
    while (i < count) {
        val current = decodeState
        decodeCounter = (current + 81) % 128
        decoded[i] = (decoded[i].code xor 0x359a).toChar()
        i++
        decodeCounter = (current + 91) % 128
    }
    return String(decoded)
}

/**
 * Function generates Correlation Id
 * @param postFix postfix appended to the id
 * @return correlationId
 */
fun generateCorrelationId(postFix: String): String {
    // Updates the shared counter from callState before and after building the id.
    callCounter = (callState + 65) % 128
    // A random UUID string is 36 characters, hex digits and separators, upper-cased with the
    // default locale.
    val id = UUID.randomUUID().toString().uppercase(Locale.getDefault())
    // Removes every occurrence of the decoded text from the UUID and then appends postFix
    // unchanged.
    val cId = id.replace(decodeShifted(true, intArrayOf(), "").intern(), "") + "" + postFix
    val parity = callState + 55
    callCounter = parity % 128
    // Returns only when callState + 55 is even; with callState at its initial 1 the sum is 56 and
    // the id is returned.
    if (parity % 2 != 0) {
        throw NullPointerException()
    }
    return cId
}

/**
 * Function generates Session Id of 100 randomly picked characters
 * @return session id
 */
fun generateDfpSessionId(): String {
    // Rewrites callState from callCounter, which changes the parity that generateCorrelationId
    // checks on its next call.
    callState = (callCounter + 87) % 128
    val sessionId = StringBuilder()
    val generator = SecureRandom()
    var j = 1
    // Runs for j from 1 to 100, appending one character per pass, so the result is always 100
    // characters long.
    while (j < 101) {
        val random = generator.nextDouble()
        // Decoded anew on every pass; its length bounds the random index. The key is 55 while the
        // thread id is below 2^22, and the count is 62 for a scroll bar size under 256.
        val alphabet = decodePairs(
            (55 - (android.os.Process.myTid() shr 22)).toByte(), "",
            62 - (ViewConfiguration.getScrollBarSize() shr 8)
        ).intern()
        // nextDouble returns values in [0, 1), so the floor lies in 0..length - 1, e.g. 0.5 with
        // 62 characters gives index 31.
        val index = Math.floor(random * alphabet.length).toInt()
        // The index is drawn from the first decoded string's length but used here, so this string
        // must be at least that long.
        val source = decodePairs(
            (TextUtils.indexOf("", '0', 0, 0) + 56).toByte(), "",
            TextUtils.indexOf("", "") + 62
        ).intern()
        sessionId.append(source[index])
        j += 1
    }
    // Updates callCounter from the new callState after the id is built.
    callCounter = (callState + 7) % 128

    return sessionId.toString()
}

// Rebuilds a method name from the bytes of keyTable
private fun decodeName(seed: Int, offset: Int, start: Int): String {
    // The output length is 1 - seed * 3, so seed must be zero or negative: seed -2 gives width -6,
    // 7 bytes, and last 6.
    val width = seed * 3
    val source: ByteArray? = keyTable
    // The first byte is 122 - offset; each following byte is the previous one minus the next table
    // byte, read from keyTable[start + 5] onward, so a table byte of 3 lowers the next code by 3.
    var value = 122 - offset
    var position = start + 4
    val out = ByteArray(1 - width)
    val last = 0 - width
    var index = 0
    if (source == null) {
        value += -last
    }
    while (true) {
        position++
        out[index] = value.toByte()
        if (index == last) {
            // Returns once index reaches last, after writing out[last]; ISO-8859-1 maps each byte
            // to exactly one character.
            return String(out, Charsets.ISO_8859_1)
        }
        index++
        value += -source!![position]
    }
}
