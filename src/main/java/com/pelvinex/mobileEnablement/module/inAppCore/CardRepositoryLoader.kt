/*
 * Registers the session id from AppInfoSource with CardService, and keeps private companion
 * routines that turn encoded data into strings. buildKey builds method names from byteTable.
 * decodeString passes those names to getMethod on classes loaded through ReflectionCache and
 * stores each resolved Method in ReflectionCache.methodCache under a fixed integer key, so it is
 * resolved once and reused. decodeString remaps lookupChars and marker through one such method,
 * decodes the input two characters at a time using a grid lookup, then XORs every output character
 * with a fixed mask. The cursor and state counters are companion fields shared by every call.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.settings.AppInfoSource
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope

internal class CardRepositoryLoader(
    private val repository: CardService,
    private val session: AppInfoSource,
) {
    /**
     * Reads the session id and registers it with the repository, passing null as the second
     * argument. stateHead is derived from stateTail, which no shown code changes, so the two
     * writes give (1 + 5) % 128 = 6 and then (1 + 37) % 128 = 38.
     */
    suspend fun runCoroutine(scope: CoroutineScope) {
        stateHead = (stateTail + 5) % 128
        val s = session.getSessionId()
        // The second stateHead write happens only if register returns normally.
        repository.register(s, null)
        stateHead = (stateTail + 37) % 128
    }

    companion object {

        @JvmField
        var byteTable: ByteArray? = byteArrayOf()
        const val tableSeed = 146
        /**
         * cursorB starts odd and is only set to (even pair % 128 + 49) % 128, which stays odd. For
         * example, 1 gives pair 88 and then cursorB (88 + 49) % 128 = 9. So pair is always even,
         * and decodeString always reads a pair's second character from start + 1.
         */
        private var cursorA: Int = 0
        private var cursorB: Int = 1
        private var stateHead: Int = 0
        private var stateTail: Int = 1
        /**
         * Starts empty. decodeString maps each entry through a reflective call, then indexes the
         * result as a grid whose row width is the mapped marker code.
         */
        private var lookupChars: CharArray? = charArrayOf()
        private var marker: Char = '\ud312'

        // Builds a reflective member name from byteTable.
        private fun buildKey(
            length: Byte,
            seedOffset: Byte,
            startShift: Short,
            out: Array<Any?>
        ) {
            // idx is incremented before each read, so the first table byte subtracted is at index
            // 4 - 2 * startShift.
            var idx = 3 - startShift * 2
            // seedOffset 0 gives a first byte of 122 and seedOffset 1 gives 67. A null table
            // lowers this by idx.
            var value = 122 - seedOffset * 55
            val table = byteTable
            // Produces length * 4 + 1 bytes. Every call shown passes length 0, which stores one
            // byte and never indexes the table.
            val key = ByteArray(length * 4 + 1)
            if (table == null) {
                value += -idx
            }
            var i = 0
            while (true) {
                idx++
                key[i] = value.toByte()
                // The exit check comes before the table read, so exactly length * 4 table bytes
                // are consumed.
                if (i == length * 4) break
                value += -table!![idx]
                i++
            }
            // ISO_8859_1 maps each byte to the char with the same unsigned value, so negative
            // bytes become chars 128 to 255.
            out[0] = String(key, Charsets.ISO_8859_1)
        }

        // Decodes an obfuscated string with a digraph substitution over lookupChars.
        private fun decodeString(
            offset: Byte,
            input: String?,
            length: Int,
            result: Array<Any?>
        ) {
            // With length 0 neither the odd-length step nor the pair loop reads input, and the
            // result has no characters.
            val chars = input?.toCharArray()
            val state = TokenState()
            var table = lookupChars
            // The mapped copy replaces table only for this call; lookupChars itself is left
            // unchanged.
            if (table != null) {
                val reversed = CharArray(table.size)
                for (i in table.indices) {
                    val value = table[i]
                    val decodedCodePoint = try {
                        val cache = ReflectionCache.methodCache
                        // The key step below uses the same cache key, so whichever resolves the
                        // method first serves both.
                        var method = cache[646315708]
                        if (method == null) {
                            val type = ReflectionCache.loadClass(
                                TextUtils.indexOf("", "", 0) + 372,
                                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                53 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildKey(0, 0, 0, name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType!!)
                            cache[646315708] = method
                        }
                        (method as Method).invoke(null, value.code) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause, so an InvocationTargetException surfaces as the
                        // invoked method's own exception.
                        throw e.cause ?: e
                    }
                    reversed[i] = decodedCodePoint
                }
                table = reversed
            }
            // key is marker mapped through the single-int method. key.code is the grid width in
            // every row * width + column index below.
            val key = try {
                val cache = ReflectionCache.methodCache
                var method = cache[646315708]
                if (method == null) {
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 372,
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        54 - elapsedCpuTime.sign
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildKey(0, 0, 0, name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType!!)
                    cache[646315708] = method
                }
                (method as Method).invoke(null, this.marker.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val decoded = CharArray(length)
            var decodedLength = length
            // An odd length is decoded separately at its last character by subtracting offset. For
            // length 5, decodedLength is 4, decoded[4] = chars[4] - offset, and pairs start at 0
            // and 2.
            if (length % 2 != 0) {
                cursorA = (cursorB + 35) % 128
                decodedLength = length - 1
                decoded[decodedLength] = (chars!![decodedLength].code - offset).toChar()
            }
            if (decodedLength > 1) {
                state.start = 0
                while (state.start < decodedLength) {
                    val pair = cursorB + 87
                    var mixed = pair % 128
                    cursorA = mixed
                    state.kind = chars!![state.start]
                    state.marker = chars[if (pair % 2 != 0) state.start else state.start + 1]
                    // Two equal characters are only shifted by offset, with no grid lookup.
                    if (state.kind == state.marker) {
                        mixed += 49
                        cursorB = mixed % 128
                        decoded[state.start] = (state.kind.code - offset).toChar()
                        decoded[state.start + 1] = (state.marker.code - offset).toChar()
                    } else {
                        // The call receives state and key.code. Its Int result is compared with
                        // state.secondColumn to pick one of three cases.
                        val column = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1075136107]
                            if (method == null) {
                                val type = ReflectionCache.loadClass(
                                    2159 - View.combineMeasuredStates(0, 0),
                                    View.resolveSizeAndState(0, 0, 0).toChar(),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 48
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                buildKey(0, 1, 0, name)
                                method = type.getMethod(
                                    name[0] as String,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType!!,
                                    Any::class.java
                                )
                                cache[-1075136107] = method
                            }
                            (method as Method).invoke(
                                null,
                                state,
                                state,
                                key.code,
                                state,
                                state,
                                key.code,
                                state,
                                state,
                                key.code,
                                state,
                                state,
                                key.code,
                                state
                            ) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val secondColumn = state.secondColumn
                        // Same-column case. The first index comes from a second reflective call.
                        // The second index is computed directly, e.g. width 5, secondRow 2,
                        // secondColumn 3 gives 13.
                        if (column == secondColumn) {
                            val firstIndex = try {
                                val cache = ReflectionCache.methodCache
                                var method = cache[974465790]
                                if (method == null) {
                                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                    val type = ReflectionCache.loadClass(
                                        3062 - KeyEvent.getModifierMetaStateMask().toByte(),
                                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 59993).toChar(),
                                        packedPositionForChild.sign + 48
                                    ) as Class<*>
                                    method = type.getMethod(
                                        "",
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType!!,
                                        Int::class.javaPrimitiveType!!,
                                        Any::class.java,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType!!,
                                        Int::class.javaPrimitiveType!!,
                                        Any::class.java,
                                        Int::class.javaPrimitiveType!!,
                                        Any::class.java
                                    )
                                    cache[974465790] = method
                                }
                                (method as Method).invoke(
                                    null,
                                    state,
                                    state,
                                    key.code,
                                    key.code,
                                    state,
                                    state,
                                    key.code,
                                    key.code,
                                    state,
                                    key.code,
                                    state
                                ) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = state.secondRow * key.code + state.secondColumn
                            decoded[state.start] = table!![firstIndex]
                            decoded[state.start + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // Same-row case. Each column moves one step left with wraparound,
                            // using (c + width - 1) % width. With width 5, column 0 becomes 4 and
                            // column 3 becomes 2. The new columns are written back to state.
                            if (firstRow == secondRow) {
                                state.firstColumn = (state.firstColumn + key.code - 1) % key.code
                                val firstCol = state.firstColumn
                                state.secondColumn = (secondColumn + key.code - 1) % key.code
                                val secondCol = state.secondColumn
                                decoded[state.start] = table!![firstRow * key.code + firstCol]
                                decoded[state.start + 1] = table[secondRow * key.code + secondCol]
                            } else {
                                val secondIndex = secondRow * key.code + state.firstColumn
                                decoded[state.start] = table!![firstRow * key.code + secondColumn]
                                decoded[state.start + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Moves to the next pair. The loop ends once start reaches decodedLength,
                    // which is always even here.
                    state.start += 2
                }
            }
            // The mask covers all length characters, including an odd trailing one decoded above.
            for (i in 0 until length) {
                decoded[i] = (decoded[i].code xor 0x359a).toChar()
            }
            // The result is handed back in result[0], matching how buildKey returns its name
            // through out[0].
            result[0] = String(decoded)
        }
    }
}
