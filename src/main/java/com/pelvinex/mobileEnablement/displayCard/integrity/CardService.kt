/*
 * Posts a GetNonceRequest as JSON to the configured base URL with one extra header, and returns
 * the typed NetworkResult from the data provider. The header's name and value are not literals:
 * each is rebuilt at call time by decrypt2 from a shift, an input string and a length. decrypt2
 * maps its table through encodeString_r_invoke and pairs characters through two methods looked up
 * by reflection. All three lookups are cached in ReflectionCache.methodCache, and their method
 * names come from decodeName, which reads stringKey. The companion's init block sets stringKey and
 * seedValue before any companion method can run.
 */
package com.pelvinex.mobileEnablement.displayCard.integrity

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.am.GetNonceRequest
import com.pelvinex.mobileEnablement.displayCard.am.GetNonceResponse
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import kotlin.math.sign

class CardService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) :
    BaseService(configuration, httpConfiguration) {

    suspend fun sendRequest(request: GetNonceRequest): NetworkResult<GetNonceResponse> {
        val builder = defaultHeaders.newBuilder()
        // Color.blue(0) is 0, so the shift for the header name is 71.
        val nameShift = (71 - Color.blue(0)).toByte()
        val nameLength = 5 - TextUtils.lastIndexOf("", '0')
        // decrypt2 returns its string through slot 0 of this one-element array.
        val name = arrayOfNulls<Any>(1)
        decrypt2(nameShift, "", nameLength, name)
        val headerName = (name[0] as String).intern()
        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
        // The sign of the thread CPU time (-1, 0 or 1) is added to 37, so a positive time gives a
        // shift of 38 and zero gives 37.
        val valueShift = ((if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 37).toByte()
        val valueLength = 74 - TextUtils.indexOf("", "", 0)
        val value = arrayOfNulls<Any>(1)
        decrypt2(valueShift, "", valueLength, value)
        // set replaces any header already present under this name rather than adding a second one.
        val headers = builder.set(headerName, (value[0] as String).intern()).build()

        val endpoint = Endpoint(environmentConfig.baseUrl + "")
        val content = Content(JsonUtil.convertObjectToJson(request))
        // The TypeToken subclass keeps the full generic type GetNonceResponse, which the provider
        // needs to deserialize the body.
        val responseType = CardResponseType().type
        val result = dataProvider.post<GetNonceResponse>(endpoint, headers, content, responseType)
        requestToggle = (requestCounter + 37) % 128
        return result
    }

    /**
     * TypeToken reads its type argument from the generic superclass, so it has to be used through
     * a subclass like this one.
     */
    class CardResponseType : TypeToken<GetNonceResponse>() { }
    companion object {
        /**
         * decodeName reads stringKey at computed indexes, and both lookup paths read index 3, so
         * it must hold at least four bytes by then.
         */
        var stringKey: ByteArray? = null
        var seedValue = 0

        init {
            initKeyAndSeed()
        }

        private fun initKeyAndSeed() {
            stringKey = byteArrayOf()
            seedValue = 172
        }

        /**
         * Every update to these counters is reduced modulo 128, so they stay in 0..127.
         */
        private var decryptCounter = 0
        private var decryptToggle = 1
        private var requestCounter = 0
        private var requestToggle = 1

        private val obj: Char = '\ud311'
        private val arr: CharArray = charArrayOf()

        // Decodes an obfuscated string through the substitution table, pairing characters two at a time.
        private fun decrypt2(shift: Byte, input: String, length: Int, output: Array<Any?>) {
            // With the starting toggle of 1, step is 30 and even, so the first call goes on; an
            // odd step throws NullPointerException before any decoding.
            val step = decryptToggle + 29
            decryptCounter = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val charCount = input.toCharArray()

            val state = TokenState()

            // The table is mapped character by character into a new array, so arr itself is never
            // changed.
            var cArr = arr
            if (cArr != null) {
                decryptCounter = (decryptToggle + 65) % 128
                val cArrCopy = CharArray(cArr.size)
                var i = 0
                while (i < cArr.size) {
                    val c = cArr[i]
                    val cObj = encodeString_r_invoke(c)

                    cArrCopy[i] = cObj
                    i += 1
                }
                decryptToggle = (decryptCounter + 123) % 128
                cArr = cArrCopy
            }
            // objSplit is the row width of the table, so a cell at row r and column c is found at
            // r * width + c.
            val objSplit = encodeString_r_invoke(obj)

            // When length is odd, the last character is only shifted and left out of the pairing.
            // For example, with length 7, index 6 is shifted alone and pairs cover indexes 0 to 5.
            val cArr2 = CharArray(length)

            val cObj = if (length % 2 != 0) {
                val i3 = length - 1
                cArr2[i3] = (charCount[i3].code - shift).toChar()
                i3
            } else {
                length
            }
            // Each pass handles the pair at state.start and state.start + 1, then advances by two.
            if (cObj > 1) {
                decryptCounter = (decryptToggle + 19) % 128
                state.start = 0
                while (true) {
                    var i2 = state.start
                    if (i2 >= cObj) {
                        break
                    }
                    val cAt = charCount[i2]

                    state.kind = cAt
                    val next = charCount[i2 + 1]
                    state.marker = next

                    // A pair of identical characters skips the table, and both are just shifted
                    // down by shift.
                    if (cAt == next) {
                        decryptCounter = (decryptToggle + 93) % 128
                        cArr2[i2] = (cAt.code - shift).toChar()
                        i2++
                        cArr2[i2] = (next.code - shift).toChar()
                    } else {
                        val cache = ReflectionCache.methodCache
                        val addCaseInt = try {
                            val args = arrayOf<Any?>(
                                state, state, objSplit.code, state, state, objSplit.code, state,
                                state, objSplit.code, state, state, objSplit.code, state
                            )
                            // The method is resolved once, stored under this fixed key, and reused
                            // on later calls.
                            var method = cache.get(-1075136107)
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val cls = ReflectionCache.resolveClass(
                                    2160 - uptimeMillis.sign,
                                    TextUtils.getCapsMode("", 0, 0).toChar(),
                                    View.MeasureSpec.getSize(0) + 48
                                ) as Class<*>
                                // Both the name key byte and the length passed to decodeName are
                                // stringKey[3] minus 1, wrapped to a byte.
                                val keyByte = (stringKey!![3] - 1).toByte()
                                val methodName = arrayOfNulls<Any>(1)
                                decodeName(keyByte.toShort(), keyByte.toInt(), keyByte.toInt(), methodName)
                                val types = arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                                    Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                    Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                                    Any::class.java
                                )
                                method = cls.getMethod(methodName[0] as String, *types)
                                cache.put(-1075136107, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (th: Throwable) {
                            // Exceptions thrown through Method.invoke arrive wrapped, so the cause
                            // is rethrown to surface the original error.
                            throw (th.cause ?: th)
                        }

                        val flags = state.flags
                        // When the first reflective result equals state.flags, the first output
                        // character comes from the second method's index. The second comes from
                        // row depth and column flags.
                        if (addCaseInt == flags) {
                            val pairIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, objSplit.code, objSplit.code, state, state,
                                    objSplit.code, objSplit.code, state, objSplit.code, state
                                )
                                var method = cache.get(974465790)
                                if (method == null) {
                                    val classId = 3062 - TextUtils.lastIndexOf("", '0', 0, 0)
                                    val classKey = (59993 - TextUtils.getTrimmedLength("")).toChar()
                                    val uptimeMillis = SystemClock.uptimeMillis()
                                    val cls = ReflectionCache.resolveClass(
                                        classId,
                                        classKey,
                                        uptimeMillis.sign + 46
                                    ) as Class<*>
                                    val types = arrayOf<Class<*>>(
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                        Any::class.java, Int::class.java, Any::class.java
                                    )
                                    method = cls.getMethod("", *types)
                                    cache.put(974465790, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (th: Throwable) {
                                throw (th.cause ?: th)
                            }
                            // i6 is read after the second call, so it sees any state fields that
                            // call changed.
                            val i6 = state.depth * objSplit.code + state.flags
                            val i7 = state.start
                            cArr2[i7] = cArr[pairIndex]
                            cArr2[i7 + 1] = cArr[i6]
                        } else {
                            val end = state.end
                            val depth = state.depth
                            // When both characters are in the same row, each column moves back by
                            // one with wraparound: (c + width - 1) % width. With width 8, column 0
                            // becomes 7 and column 3 becomes 2.
                            if (end == depth) {
                                decryptToggle = (decryptCounter + 65) % 128
                                // The stepped columns are written back into state, so count and
                                // flags keep these values after this pair.
                                state.count = (state.count + objSplit.code - 1) % objSplit.code
                                val i10 = state.count
                                state.flags = (flags + objSplit.code - 1) % objSplit.code
                                val i11 = state.flags
                                val i12 = state.start

                                cArr2[i12] = cArr[end * objSplit.code + i10]
                                cArr2[i12 + 1] = cArr[depth * objSplit.code + i11]
                            } else {
                                // In the remaining case the columns cross over: the first
                                // character uses row end with column flags, and the second uses
                                // row depth with column count.
                                val i13 = depth * objSplit.code + state.count
                                val i14 = state.start

                                cArr2[i14] = cArr[end * objSplit.code + flags]
                                cArr2[i14 + 1] = cArr[i13]
                            }
                        }
                    }
                    state.start += 2
                }
            }
            // The XOR with 13722 is the final step and covers every position, including an odd
            // trailing character.
            for (i3 in 0 until length) {
                cArr2[i3] = (cArr2[i3].code xor 13722).toChar()
            }
            output[0] = String(cArr2)
        }

        // Maps a single character through a method looked up by reflection and cached.
        private fun encodeString_r_invoke(obj: Char): Char {
            // Method.invoke boxes the Int argument and the result, so the return value is cast
            // back to Char.
            return try {
                val args = arrayOf<Any?>(obj.code)
                val cache = ReflectionCache.methodCache
                var method = cache.get(646315708)
                if (method == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    // The three class-resolution arguments are computed from framework timeouts
                    // and the process id instead of being written as constants.
                    val cls = ReflectionCache.resolveClass(
                        (ViewConfiguration.getTapTimeout() shr 16) + 372,
                        (1 - globalActionKeyTimeout.sign).toChar(),
                        53 - (Process.myPid() shr 22)
                    ) as Class<*>
                    val keyByte = stringKey!![3]
                    val decremented = (keyByte - 1).toByte()
                    val methodName = arrayOfNulls<Any>(1)
                    // Unlike the lookup in decrypt2, the seed here is the key byte itself, and
                    // only offset and length use the decremented value.
                    decodeName(keyByte.toShort(), decremented.toInt(), decremented.toInt(), methodName)
                    method = cls.getMethod(methodName[0] as String, Int::class.java)
                    cache.put(646315708, method)
                }
                (method as Method).invoke(null, *args) as Char
            } catch (th: Throwable) {
                val cause = th.cause
                throw (cause ?: th)
            }
        }

        // Builds a name from the key bytes, starting from a value derived from the seed.
        private fun decodeName(seedName: Short, offset: Int, length: Int, result: Array<Any?>) {
            // Each output byte is the low byte of a running value. That value starts at seedName *
            // 55 + 67 and, after each write, has the next key byte subtracted from it.
            var seedInit = seedName * 55 + 67
            // keyIndex is increased before each read, so the first key byte read is at 4 - 3 *
            // length.
            var keyIndex = 3 - length * 3
            val scaled = offset * 3
            val key = stringKey
            // The buffer holds 1 - 3 * offset bytes, so offset must be zero or negative. For
            // example, offset -1 gives 4 bytes at indexes 0 to 3.
            val input = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index: Int
            if (key == null) {
                seedInit = -seedInit + last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                keyIndex++
                input[index] = seedInit.toByte()
                val count = index + 1
                // The loop stops right after writing index last, so it fills the buffer exactly.
                if (index == last) {
                    // This String constructor puts each byte in the low eight bits of a character
                    // and sets the high byte to 0.
                    result[0] = java.lang.String(input, 0).toString()
                    return
                }
                seedInit = -key!![keyIndex] + seedInit
                index = count
            }
        }
    }
}
