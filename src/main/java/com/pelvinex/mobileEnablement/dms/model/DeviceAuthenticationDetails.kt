/*
 * Holds a device authentication response read by Gson: access token, token type, lifetime, the
 * subject list, per-subject status strings, a subject id and auth data. getAppInstanceId looks
 * through subjects for the entry whose subjectEntity equals a string built at run time by
 * decryptString, and returns that entry's subjectId. decryptString rebuilds text two characters at
 * a time from a character table, with helper methods found once by reflection and kept in
 * ReflectionCache.methodCache; buildString makes the names of those helpers. The companion's
 * counter and guard fields are shared by all instances and written on every call, but none of
 * their values feed into a returned string.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Because subjects and subjectAuthStatus are arrays, the equals and hashCode generated for this
 * data class compare them by reference, not by content.
 */
data class DeviceAuthenticationDetails(
    @SerializedName(value = "access_token") val accessToken: String,
    @SerializedName(value = "token_type")  val tokenType: String,
    @SerializedName(value = "expires_in")  var expiresIn: Long = 0,
    val subjects: Array<DeviceSubject>? = null,
    @SerializedName(value = "subject_auth_status") val subjectAuthStatus: Array<String>,
    @SerializedName(value = "subject_id") val subjectId: String,
    @SerializedName(value = "auth_data") val authData: DmsAuthData
) : Serializable {
    companion object {
        /**
         * Starts empty; decryptString maps each entry into a new local copy and never writes this
         * field back.
         */
        private var cipherTable: CharArray? = CharArray(0)
        private var cipherKey: Char = '\ud314'
        /**
         * buildString reads successive bytes of this table, starting at an index derived from its
         * first argument.
         */
        private var encodedBytes: ByteArray? = ByteArray(0)
        private var guardStepA: Int = 0
        private var guardStepB: Int = 1
        private var counterA: Int = 1
        private var counterB: Int = 0

        // Builds a short name from the encoded byte table; each byte becomes one char.
        private fun buildString(
            key1: Byte,
            key2: Byte,
            key3: Byte,
            out: Array<Any?>
        ) {
            val decoded = encodedBytes
            // limit is the output length, so with key2 = 0 the loop stores the starting value and
            // returns after one character without reading the table.
            val limit = key2 * 4 + 1
            var cursor = key1 * 3 + 4
            var value = key3 * 55 + 67
            val bytes = ByteArray(limit)
            if (decoded == null) {
                value = cursor++ + value
            }

            var i = 0
            while (true) {
                val next = i + 1
                bytes[i] = value.toByte()
                // The length check comes before the table read, so a result of length limit reads
                // the table limit - 1 times, at cursor, cursor + 1, and onward.
                if (next == limit) {
                    // Masking with 0xff turns negative bytes into chars 128..255 instead of
                    // sign-extended values.
                    out[0] = String(CharArray(limit) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Each character is the previous value plus the next table byte, so the table
                // holds running differences rather than the characters themselves.
                value += decoded!![cursor]
                cursor++
                i = next
            }
        }

        // Decodes an obfuscated literal using helpers resolved and cached through reflection.
        private fun decryptString(
            key: Byte,
            text: String?,
            length: Int,
            out: Array<Any?>
        ) {
            guardStepA = (guardStepB + 51) % 128
            if (text != null) {
                guardStepA = (guardStepB + 115) % 128
            }
            // arrA is null when text is null, and the later `!!` reads then need a non-null text
            // whenever length is at least 1.
            val arrA = text?.toCharArray()
            val state = TokenState()
            var table = cipherTable
            if (table != null) {
                guardStepA = (guardStepB + 69) % 128
                val len = table.size
                val tmp = CharArray(len)

                var i = 0
                while (i < len) {
                    guardStepB = (guardStepA + 45) % 128

                    tmp[i] = try {
                        // getOrPut runs the class lookup and buildString only on the first miss
                        // for this key; the lookup for base below uses the same key, so whichever
                        // runs first supplies the method for both.
                        val method = ReflectionCache.methodCache.getOrPut(646315708) {
                            val cls = ReflectionCache.findClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 372,
                                KeyEvent.keyCodeFromString("").toChar(),
                                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 53
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            buildString(0, 0, 1, name)
                            cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps a helper's exception, so the cause is rethrown to
                        // surface the helper's own error; without a cause the caught throwable
                        // itself is rethrown.
                        throw e.cause ?: e
                    }
                    i += 1
                }

                table = tmp
            }

            // base is the key char passed through the same one-int helper, and it acts as the row
            // width: a table index is row * base + column.
            val base = try {
                val method = ReflectionCache.methodCache.getOrPut(646315708) {
                    val cls = ReflectionCache.findClass(
                        TextUtils.lastIndexOf("", '0', 0) + 373,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 53
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    buildString(0, 0, 1, name)
                    cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                }
                ((method as Method).invoke(null, cipherKey.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val result = CharArray(length)
            var end = length
            // For an odd length the last character is decoded alone by subtracting key, and the
            // rest is handled in pairs; with length 5, index 4 is done here and indices 0–3 as two
            // pairs.
            if (length % 2 != 0) {
                end = length - 1
                val c = arrA!![end]
                result[end] = (c.code - key).toChar()
            }

            // Lengths 0 and 1 give no full pair and skip the loop.
            if (end > 1) {
                state.start = 0
                while (state.start < end) {
                    val c = arrA!![state.start]
                    state.kind = c
                    val next = arrA[state.start + 1]
                    state.marker = next

                    if (c == next) {
                        result[state.start] = (c.code - key).toChar()
                        result[state.start + 1] = (next.code - key).toChar()
                    } else {
                        // The branch after this reads state.end, state.depth, state.count and
                        // state.flags, values this method never sets itself, after a 13-argument
                        // helper has been given state and base.
                        val v1 = try {
                            val method = ReflectionCache.methodCache.getOrPut(-1075136107) {
                                val cls = ReflectionCache.findClass(
                                    2159 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    TextUtils.getTrimmedLength("").toChar(),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 48
                                ) as Class<*>
                                val name = arrayOfNulls<Any>(1)
                                buildString(0, 0, 0, name)
                                cls.getMethod(name[0] as String, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java
                                )
                            }
                            (method as Method).invoke(null, state, state, base, state, state, base, state, state, base, state, state, base, state) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val flags = state.flags
                        if (v1 == flags) {
                            guardStepA = (guardStepB + 117) % 128
                            val hi = try {
                                val method = ReflectionCache.methodCache.getOrPut(974465790) {
                                    val cls = ReflectionCache.findClass(
                                        TextUtils.indexOf("", '0') + 3064,
                                        ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 59993).toChar(),
                                        -16777169 - Color.rgb(0, 0, 0)
                                    ) as Class<*>

                                    cls.getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                }
                                (method as Method).invoke(null, state, state, base, base, state, state, base, base, state, base, state) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            // lo is the flat table index for row depth and column flags; with base
                            // 5, depth 2 and flags 3 this gives 13.
                            val lo = state.depth * base + state.flags
                            val pos = state.start
                            result[pos] = table!![hi]
                            result[pos + 1] = table[lo]
                        } else {
                            val rowA = state.end
                            val rowB = state.depth
                            if (rowA == rowB) {
                                // Both rows are the same here, so each column moves back by one
                                // and wraps; adding base first keeps the value non-negative, so
                                // with base 5 a count of 0 becomes 4.
                                state.count = (state.count + base - 1) % base
                                val count = state.count
                                state.flags = (flags + base - 1) % base
                                val shifted = state.flags
                                val pos = state.start
                                result[pos] = table!![rowA * base + count]
                                result[pos + 1] = table[rowB * base + shifted]
                            } else {
                                // Rows differ, so the first character takes rowA with column flags
                                // and the second takes rowB with column count.
                                val lo = rowB * base + state.count
                                val pos = state.start
                                result[pos] = table!![rowA * base + flags]
                                result[pos + 1] = table[lo]
                            }
                        }
                    }

                    // The cursor moves two at a time and stops before end, so the odd trailing
                    // character set earlier is not overwritten.
                    state.start += 2
                }
            }
            // The XOR covers every position, including the odd trailing one, after all pair and
            // single decoding is done.
            var i = 0
            while (i < length) {
                result[i] = (result[i].code xor 0x359a).toChar()
                i += 1
            }
            out[0] = String(result)
        }
    }

    /**
     * Returns an empty string when subjects is null, when no subject matches, or when the matching
     * subject's subjectId is null.
     */
    fun getAppInstanceId(): String {
        var appInstanceId: String = ""
        subjects?.apply {

            counterA = (counterB + 7) % 128
            // find stops at the first match, and decryptString runs once for each subject it
            // checks before that match.
            val subject = find {
                val out = arrayOfNulls<Any>(1)
                decryptString(
                    (10 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                    "",
                    12 - TextUtils.indexOf("", "", 0, 0),
                    out
                )
                // In Kotlin, == on strings compares content, so intern() does not change whether
                // this matches.
                it.subjectEntity == (out[0] as String).intern()
            }
            if (subject == null) {
                counterA = (counterB + 11) % 128
            }
            subject?.apply {
                counterA = (counterB + 19) % 128
                appInstanceId = subject.subjectId ?: ""
            }
        }
        return appInstanceId
    }
}
