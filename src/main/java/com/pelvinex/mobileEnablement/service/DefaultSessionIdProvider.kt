/*
 * Supplies a session id by running a pair-wise character decoder whose helper methods are found by
 * reflection and kept in ReflectionCache.methodCache. invoke delegates to generateSessionId, which
 * picks one of two argument sets by counter parity, passes it to decryptString and interns the
 * result. decryptString first maps every entry of charTable and keyChar through a reflected
 * Int-to-Char method. It then rebuilds the text two characters at a time and XORs each character.
 * All state lives in this singleton: the cipher fields, the table and two pairs of counters that
 * every call reads and rewrites, so whether a call returns or throws depends on the calls made
 * before it.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

/**
 * Implements the function type () -> String so the object itself can be stored as
 * EnvironmentConfiguration's default dfpSessionProvider and called like a lambda.
 */
internal object DefaultSessionIdProvider : () -> String {
    @JvmField
    var cipherBytes: ByteArray? = null

    @JvmField
    var cipherSeed: Int = 0

    /**
     * Raw key; decryptString passes it through the reflected method on every call and uses the
     * mapped char, not this value, as the grid width.
     */
    private var keyChar: Char = '\u0000'
    /**
     * Raw table; each decryptString call maps a copy of it and leaves this array unchanged, so the
     * mapping is repeated on every call.
     */
    private var charTable: CharArray? = null

    // Counters of the string decoder.
    private var parityStateA: Int = 0
    private var parityStateB: Int = 0

    // Counters of invoke and generateSessionId.
    private var flipCounterA: Int = 0
    /**
     * Worked example: after init, flipCounterA is (1 + 87) % 128 = 88 and flipCounterB is 1.
     */
    private var flipCounterB: Int = 0

    /**
     * initCipher and initCharTable must finish before any decoding, because decryptString and
     * decodeBytesToString read the fields they set.
     */
    init {
        this.initCipher()
        parityStateA = 0
        parityStateB = 1
        flipCounterA = 0
        flipCounterB = 1
        this.initCharTable()
        val i = flipCounterB + 87
        flipCounterA = i % 128
        // With the values set just above, i is 88, which is even, so initialisation completes;
        // different starting counters would make this block throw and leave the object unusable.
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Gives decodeBytesToString a non-null array, so its null branch is not taken.
     */
    private fun initCipher() {
        cipherBytes = ByteArray(0)
        cipherSeed = 11
    }

    private fun initCharTable() {
        charTable = CharArray(0)
        keyChar = '\ud314'
    }

    /**
     * Builds a method name from [cipherBytes].
     */
    private fun decodeBytesToString(offset: Short, lengthKey: Short, seedKey: Byte): String {
        // The first output byte is this seed; each later byte adds the next cipherBytes entry to
        // the running seed. Every value is cut to its low 8 bits by toByte.
        var seed = seedKey * 55 + 67
        // Worked example: lengthKey 0 gives a 1-byte name; lengthKey 2 gives 7 bytes, which read
        // the entries from offset + 5 to offset + 10.
        val length = lengthKey * 3 + 1
        var index = offset + 4
        val bytes = cipherBytes
        val bArr = ByteArray(length)
        if (bytes == null) {
            seed += length
        }
        var i = 0
        while (true) {
            // The index is advanced before it is used, so the first entry read is offset + 5, not
            // offset + 4.
            index++
            bArr[i] = seed.toByte()
            i++
            if (i == length) {
                // ISO_8859_1 turns each byte into exactly one char, so the name has as many
                // characters as the array has bytes.
                return String(bArr, Charsets.ISO_8859_1)
            }
            seed += bytes!![index]
        }
    }

    /**
     * Decodes [s] pairwise with the character table, then applies the final XOR mask.
     */
    private fun decryptString(b: Byte, s: String?, i: Int): String {
        try {
            val chars: CharArray? = s?.toCharArray()
            val state = TokenState()
            var table: CharArray? = charTable
            if (table != null) {
                val cArr = CharArray(table.size)
                var i2 = 0
                while (i2 < cArr.size) {
                    val c = table[i2]
                    val decoded: Char = try {
                        // Cache-or-resolve: the same key is used for the key lookup further down,
                        // so whichever lookup runs first stores the Method and the other reuses
                        // it.
                        var method: Any? = ReflectionCache.methodCache[646315708]
                        if (method == null) {
                            val classId = TextUtils.indexOf("", '0', 0, 0) + 373
                            val uptimeMillis = SystemClock.uptimeMillis()
                            // The class id, key char and third argument passed to resolveClass are
                            // all computed from platform calls; the result is cast to Class and
                            // searched for a public method taking one int.
                            val cls = ReflectionCache.resolveClass(
                                classId,
                                ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar(),
                                (ViewConfiguration.getScrollBarSize() shr 8) + 53
                            ) as Class<*>
                            val nameOffset: Byte = -1
                            val nameLength = (nameOffset + 1).toByte()
                            method = cls.getMethod(
                                decodeBytesToString(nameOffset.toShort(), nameLength.toShort(), (nameLength + 1).toByte()),
                                Int::class.javaPrimitiveType
                            )
                            ReflectionCache.methodCache[646315708] = method
                        }
                        (method as Method).invoke(null, c.code) as Char
                    } catch (e1: Throwable) {
                        // Method.invoke wraps exceptions thrown by the target in
                        // InvocationTargetException; rethrowing the cause gives callers the
                        // original exception.
                        throw e1.cause ?: e1
                    }
                    cArr[i2] = decoded
                    i2++
                }
                // Counter writes in this method are never read back to choose a branch here, so
                // they do not change the characters produced.
                parityStateB = (parityStateA + 81) % 128
                // From here on, table means the mapped copy; the lookups below index it as a grid
                // of rows of width key.code.
                table = cArr
            }
            val keyCode = keyChar
            val key: Char = try {
                var method: Any? = ReflectionCache.methodCache[646315708]
                if (method == null) {
                    val classId = 372 - TextUtils.getOffsetAfter("", 0)
                    val classKey = Color.argb(0, 0, 0, 0).toChar()
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val cls = ReflectionCache.resolveClass(
                        classId,
                        classKey,
                        54 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
                    ) as Class<*>
                    val nameOffset: Byte = -1
                    val nameLength = (nameOffset + 1).toByte()
                    method = cls.getMethod(
                        decodeBytesToString(nameOffset.toShort(), nameLength.toShort(), (nameLength + 1).toByte()),
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache[646315708] = method
                }
                (method as Method).invoke(null, keyCode.code) as Char
            } catch (e1: Throwable) {
                throw e1.cause ?: e1
            }
            // The output length is i, not the length of s, so i alone decides how many input
            // characters are read.
            val cArr2 = CharArray(i)
            val i3: Int
            // Worked example: for i = 7, i3 is 6, position 6 is chars[6] minus b, and pairs are
            // taken at 0-1, 2-3 and 4-5.
            if (i % 2 != 0) {
                parityStateA = (parityStateB + 121) % 128
                i3 = i - 1
                cArr2[i3] = (chars!![i3].code - b).toChar()
            } else {
                i3 = i
            }
            // No pair work is done when fewer than two characters remain; the odd-length tail was
            // already handled above.
            if (i3 > 1) {
                parityStateB = (parityStateA + 99) % 128
                state.start = 0
                // This method only reads the row and column fields of state; it writes start,
                // kind, marker and, in the same-row case, both columns.
                while (state.start < i3) {
                    val start = state.start
                    val first = chars!![start]
                    state.kind = first
                    val second = chars[start + 1]
                    state.marker = second
                    // A pair of identical characters skips the grid entirely, and each character
                    // is shifted down by b.
                    if (first == second) {
                        parityStateB = (parityStateA + 83) % 128
                        cArr2[start] = (first.code - b).toChar()
                        cArr2[start + 1] = (second.code - b).toChar()
                    } else {
                        // The reflected 13-argument method receives the shared state and key.code,
                        // and its Int result is compared with state.secondColumn.
                        val intValue: Int = try {
                            var method: Any? = ReflectionCache.methodCache[-1075136107]
                            if (method == null) {
                                val cls = ReflectionCache.resolveClass(
                                    2159 - TextUtils.indexOf("", "", 0, 0),
                                    Color.argb(0, 0, 0, 0).toChar(),
                                    48 - KeyEvent.keyCodeFromString("")
                                ) as Class<*>
                                val nameOffset: Byte = -1
                                val nameLength = (nameOffset + 1).toByte()
                                val name = decodeBytesToString(nameOffset.toShort(), nameLength.toShort(), nameLength)
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = cls.getMethod(
                                    name,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType
                                )
                                ReflectionCache.methodCache[-1075136107] = method
                            }
                            (method as Method).invoke(
                                null, *arrayOf<Any>(
                                    state, state, key.code, state, state, key.code, state,
                                    state, key.code, state, state, key.code, state
                                )
                            ) as Int
                        } catch (e1: Throwable) {
                            throw e1.cause ?: e1
                        }
                        val secondColumn = state.secondColumn
                        // On a match, a second reflected method gives the table index of the first
                        // character; the second character uses secondRow * key.code +
                        // secondColumn.
                        if (intValue == secondColumn) {
                            parityStateB = (parityStateA + 55) % 128
                            val intValue1: Int = try {
                                var method: Any? = ReflectionCache.methodCache[974465790]
                                if (method == null) {
                                    val cls = ReflectionCache.resolveClass(
                                        (ViewConfiguration.getEdgeSlop() shr 16) + 3063,
                                        (59993 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                                        (ViewConfiguration.getScrollBarSize() shr 8) + 47
                                    ) as Class<*>
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = cls.getMethod(
                                        "",
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    ReflectionCache.methodCache[974465790] = method
                                }
                                (method as Method).invoke(
                                    null, *arrayOf<Any>(
                                        state, state, key.code, key.code, state, state,
                                        key.code, key.code, state, key.code, state
                                    )
                                ) as Int
                            } catch (e1: Throwable) {
                                throw e1.cause ?: e1
                            }
                            val i4 = state.secondRow * key.code + state.secondColumn
                            cArr2[state.start] = table!![intValue1]
                            cArr2[state.start + 1] = table!![i4]
                        } else {
                            val i5 = state.firstRow
                            val i6 = state.secondRow
                            // Same row: each column moves back one place with wrap-around. Worked
                            // example with key.code 5: column 0 becomes (0 + 5 - 1) % 5 = 4,
                            // column 3 becomes 2, and row 2 with column 4 is table index 14.
                            if (i5 == i6) {
                                state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                                val i7 = state.firstColumn
                                state.secondColumn = (secondColumn + key.code - 1) % key.code
                                val i8 = state.secondColumn
                                cArr2[state.start] = table!![(i5 * key.code) + i7]
                                cArr2[state.start + 1] = table!![(i6 * key.code) + i8]
                            } else {
                                // Different rows: each character keeps its own row and takes the
                                // other's column. With key.code 5, rows 1 and 3 and columns 2 and
                                // 4 give indexes 9 and 17.
                                val i9 = i6 * key.code + state.firstColumn
                                cArr2[state.start] = table!![(i5 * key.code) + secondColumn]
                                cArr2[state.start + 1] = table!![i9]
                            }
                        }
                    }
                    // Pairs advance by two, so the loop stops at i3, which is always even.
                    state.start += 2
                }
            }
            parityStateB = (parityStateA + 29) % 128
            var i10 = 0
            while (i10 < i) {
                // The mask is applied to all i positions, including an odd trailing character
                // written before the pair loop.
                cArr2[i10] = (cArr2[i10].code xor 0x359a).toChar()
                i10++
            }
            return String(cArr2)
        } catch (th: Throwable) {
            throw th
        }
    }

    /**
     * Default DFP session id provider of [EnvironmentConfiguration].
     */
    override fun invoke(): String {
        // The first counter update happens before generateSessionId runs, and the parity check
        // below uses flipCounterA as generateSessionId leaves it.
        flipCounterB = (flipCounterA + 3) % 128
        val s = generateSessionId()
        val i = flipCounterA + 51
        flipCounterB = i % 128
        // When flipCounterA + 51 is even, the call ends with NullPointerException and the
        // generated string is not returned.
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return s
    }

    fun generateSessionId(): String {
        val i = flipCounterA + 65
        flipCounterB = i % 128
        // The branch is chosen by parity. Worked example: right after init, flipCounterA is 88, so
        // i is 153, which is odd, and the second argument set is used.
        val decryptedString: String = if (i % 2 == 0) {
            val b = (21 ushr KeyEvent.keyCodeFromString("")).toByte()
            val length = PointF.length(1.0f, 0.0f)
            decryptString(b, "", 108 / (if (length > 2.0f) 1 else if (length == 2.0f) 0 else -1))
        } else {
            val b = (89 - KeyEvent.keyCodeFromString("")).toByte()
            val length = PointF.length(0.0f, 0.0f)
            decryptString(b, "", 9 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1))
        }

        // intern returns the pooled instance, so equal session ids from separate calls share one
        // String object.
        val s = decryptedString.intern()
        // Continuing the example: flipCounterB is 153 % 128 = 25, i1 is 74, which is even, so no
        // exception is thrown and flipCounterA becomes 74.
        val i1 = flipCounterB + 49
        flipCounterA = i1 % 128
        if (i1 % 2 != 0) {
            throw NullPointerException()
        }
        return s
    }
}
