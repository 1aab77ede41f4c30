/*
 * Sends a device authentication request and supplies the strings it needs through a private
 * decoder. requestAuthentication builds a one-entry form body and a header value from decode
 * results, joins the base URL, context path and auth path into an endpoint, and posts through the
 * inherited dataProvider, expecting DeviceAuthenticationDetails back. decode first maps ALPHABET
 * through a reflectively resolved method into a lookup table, then gets a shift from a second
 * reflective call with SHIFT_SEED. It then reads the input back to front through that table, and a
 * third reflective method advances the shared IndexCursor. Resolved Method objects are stored in
 * ReflectionCache.methods under fixed keys, so later calls reuse them.
 */
package com.pelvinex.mobileEnablement.displayCard.auth


import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.encodeFormUrl

import java.lang.reflect.Method

class DefaultDeviceAuthenticationService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(
    environmentConfiguration,
    httpConfiguration
) {

    /**
     * Each decode offset comes from a platform value. For the form key, the sign of
     * AudioTrack.getMaxVolume() gives 127 when it is positive, 128 at zero and 129 when it is
     * negative.
     */
    suspend fun requestAuthentication(): NetworkResult<DeviceAuthenticationDetails> {
        // The same authPath string is used both in the endpoint and in the header builder, so the
        // two always agree.
        val authPath = "${environmentConfig.apiAuthPath}"
        val maxVolume = AudioTrack.getMaxVolume()
        // The map has exactly one pair, so the encoded body holds a single field, and the second
        // decoded string goes into Content alongside it.
        val content = Content(
            encodeFormUrl(
                mapOf(
                    Pair(
                        decode(null, 128 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1), null, "").intern(),
                        decode(null, 126 - MotionEvent.axisFromString(""), null, "").intern()
                    )
                )
            ),
            decode(null, TextUtils.indexOf("", '0', 0) + 128, null, "").intern()
        )
        val endpoint = buildEndpoint(
            environmentConfig.baseUrl,
            environmentConfig.contextPath,
            authPath
        )
        // Thread priorities run from -20 to 19, so adding 20 and shifting right by 6 gives 0 and
        // the offset is 127. The anonymous TypeToken subclass keeps the generic response type so
        // it can be deserialised.
        return dataProvider.post(
            endpoint,
            defaultWithAuthHeaders(
                decode(null, ((Process.getThreadPriority(0) + 20) shr 6) + 127, null, "").intern(),
                authPath,
                body = content.body
            ),
            content,
            object : TypeToken<DeviceAuthenticationDetails>() {}.type
        )
    }

    companion object {
        /**
         * Passed to a reflective method whose Int result is subtracted from every decoded
         * character.
         */
        private const val SHIFT_SEED = 2065774377
        /**
         * Because this is true, the byte branch always returns, and the char and code branches are
         * never reached.
         */
        private val DECODE_BYTES = true
        private val DECODE_CHARS = true
        /**
         * Sets the table size; entry i holds the reflectively transformed ALPHABET[i].
         */
        private val ALPHABET = charArrayOf()
        private val NAME_DATA = byteArrayOf()

        // Decodes an obfuscated string through a reflectively transformed lookup table.
        private fun decode(codes: IntArray?, offset: Int, text: String?, encoded: String?): String {
            // Takes the bytes through java.lang.String.getBytes(charsetName); the result is null
            // when encoded is null.
            val bytes = (encoded as java.lang.String?)?.getBytes("")
            val chars = text?.toCharArray()
            val cursor = IndexCursor()
            // The table is rebuilt on every call; only the Method objects are cached.
            val table = CharArray(ALPHABET.size)
            for (position in ALPHABET.indices) {
                val symbol = ALPHABET[position]
                table[position] = try {
                    // Looks up the cache under a fixed key and resolves the method only on a miss,
                    // then stores it.
                    var method = ReflectionCache.methods[-1718008995]
                    if (method == null) {
                        val cpuTime = Process.getElapsedCpuTime()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                        // Each loadClass argument comes from the sign of a platform value. For
                        // example, a positive CPU time gives 141 and a positive realtime gives 43.
                        method = (ReflectionCache.loadClass(
                            cpuTime.compareTo(0L) + 140,
                            ((if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) - 1).toChar(),
                            realtimeNanos.compareTo(0L) + 42
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methods[-1718008995] = method
                    }
                    (method as Method).invoke(null, symbol.code) as Char
                } catch (t: Throwable) {
                    // Unwraps the reflective wrapper so callers see the invoked method's own
                    // exception. A throwable without a cause is rethrown as it is.
                    throw t.cause ?: t
                }
            }
            // The shift is computed once per call and then applied to every output character.
            val shift = try {
                var method = ReflectionCache.methods[-1487268428]
                if (method == null) {
                    val classId = 1359 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    val classKey = (57764 - TextUtils.lastIndexOf("", '0')).toChar()
                    val cpuTime = Process.getElapsedCpuTime()
                    val type = ReflectionCache.loadClass(classId, classKey, cpuTime.compareTo(0L) + 46) as Class<*>
                    // With count 0, decodeName returns a name of length 1 and never reads
                    // NAME_DATA.
                    method = type.getMethod(decodeName(-1, 0, 0), Int::class.javaPrimitiveType)
                    ReflectionCache.methods[-1487268428] = method
                }
                (method as Method).invoke(null, SHIFT_SEED) as Int
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            if (DECODE_BYTES) {
                // The output has one character per input byte.
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                // The loop has no increment of its own; it ends only because the invoked method
                // advances cursor.index.
                while (cursor.index < cursor.length) {
                    val position = cursor.index
                    val last = cursor.length - 1
                    // Reads from the end, so the output is reversed. Bytes are signed: with offset
                    // 127, byte 5 selects table[132] and byte -3 selects table[124], and the shift
                    // is then subtracted.
                    result[position] = (table[bytes[last - position] + offset].code - shift).toChar()
                    try {
                        var method = ReflectionCache.methods[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                94 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                                (46449 - KeyEvent.normalizeMetaState(0)).toChar(),
                                47 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            // Both branches store the advance method under the same key, so
                            // whichever branch resolves it first supplies it to the other.
                            ReflectionCache.methods[1426998958] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                return String(result)
            }
            if (DECODE_CHARS) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    val position = cursor.index
                    val last = cursor.length - 1
                    // Same as the byte branch, except the offset is subtracted from the character
                    // code instead of added.
                    result[position] = (table[chars[last - position].code - offset].code - shift).toChar()
                    try {
                        var method = ReflectionCache.methods[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getTouchSlop() shr 8) + 94,
                                (Color.argb(0, 0, 0, 0) + 46449).toChar(),
                                47 - (Process.myTid() shr 22)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methods[1426998958] = method
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                return String(result)
            }
            // This branch advances with its own counter instead of a reflective call, and
            // cursor.index only mirrors the position.
            val codeArray = codes!!
            cursor.length = codeArray.size
            val result = CharArray(cursor.length)
            var position = 0
            while (true) {
                cursor.index = position
                position = cursor.index
                val last = cursor.length
                if (position >= last) break
                // Uses last - 1 - position because last holds the length here, so the codes are
                // also read in reverse.
                result[position] = (table[codeArray[last - 1 - position] - offset].code - shift).toChar()
                position++
            }
            return String(result)
        }

        // Builds a reflective method name from the name data table.
        private fun decodeName(seed: Int, count: Int, base: Int): String {
            // The first character is 108 - 2 * base, and each later one subtracts NAME_DATA at
            // seed + 5, seed + 6 and so on. For example, count 1 gives length 3 and reads two
            // table entries.
            var position = seed + 4
            val length = count * 2 + 1
            var value = 108 - base * 2
            val out = ByteArray(length)
            var written = 0
            while (true) {
                out[written] = value.toByte()
                position++
                if (++written == length) break
                // NAME_DATA bytes are signed, so each step can move the value up or down.
                value = -NAME_DATA[position] + value
            }
            // Masking with 0xff turns each stored byte into a character from 0 to 255, keeping the
            // low 8 bits of any value that wrapped.
            return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
        }
    }
}
