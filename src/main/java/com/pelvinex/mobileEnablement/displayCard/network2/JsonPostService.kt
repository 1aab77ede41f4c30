/*
 * Sends a JSON object as a POST request through the inherited data provider and returns the
 * provider's NetworkResult. postJson hands the request to executePost, which turns the org.json
 * object into a Gson JsonObject and wraps its text as Content. It then appends a path produced by
 * decodeString to the environment base URL and builds auth headers from the method, path and body.
 * decodeString produces text by running pairs of chars through 16 rounds, and each round calls a
 * static method that is looked up by reflection once and then kept in ReflectionCache.methodCache.
 * The companion counters are shared by all instances and are rewritten on every decode and
 * request.
 */
package com.pelvinex.mobileEnablement.displayCard.network2

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.CharCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import org.json.JSONObject

/**
 * The constructor arguments are only forwarded to BaseService, which supplies environmentConfig
 * and dataProvider.
 */
internal class JsonPostService(
    environmentConfig: EnvironmentConfiguration,
    httpConfig: HttpConfiguration
) : BaseService(environmentConfig, httpConfig) {

    companion object {
        /**
         * decodeMethodName adds these bytes up as signed increments, reading from index second * 2
         * + 4 onward.
         */
        @JvmField
        val encodedNameBytes: ByteArray = byteArrayOf()

        @JvmField
        val encodedNameSeed: Int = 178

        // counters updated along the decode and request paths
        private var decodeState = 0
        /**
         * decodeState and decodeStep feed each other, each set to the other plus a constant modulo
         * 128, so both stay in 0..127.
         */
        private var decodeStep = 1
        private var branchSeed = 0
        private var branchState = 1

        // round keys of the string decoder
        private var secondCallKey = '\u44bf'
        private var firstMaskKey = '\u0fc0'
        private var firstCallKey = '\ue35a'
        private var secondMaskKey = '\u6adc'

        // decodes an encoded string two chars at a time over 16 rounds and keeps the first `length` chars
        private fun decodeString(encoded: String, length: Int): String {
            val source = encoded.toCharArray()
            decodeState = (decodeStep + 9) % 128
            // The cursor is advanced only by the reflective call at the end of each pass, so that
            // call must move it forward or the loop never ends.
            val cursor = CharCursor()
            val decoded = CharArray(source.size)
            cursor.position = 0
            val pair = CharArray(2)
            // Each pass reads two chars, so source needs an even length, or source[index + 1] runs
            // past the end.
            while (cursor.position < source.size) {
                decodeStep = (decodeState + 99) % 128
                val index = cursor.position
                pair[0] = source[index]
                pair[1] = source[index + 1]
                // sum starts at 58224 and drops by 40503 after each round, giving 17721 after
                // round one and -22782 after round two.
                var sum = 58224
                for (round in 0 until 16) {
                    val high = pair[1]
                    val low = pair[0]
                    // The mask key is firstMaskKey xored with the 64-bit constant and cut by
                    // toInt().toChar() to its low 16 bits before it is added to low shifted left
                    // by 4.
                    val firstMixed = (low.code + sum) xor
                        ((low.code shl 4) + (firstMaskKey.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    // A char code is at most 65535, so this shift yields 0..2047.
                    val firstShifted = low.code ushr 5
                    val methodCache = ReflectionCache.methodCache
                    val firstValue = try {
                        val arguments = arrayOf<Any?>(high.code, firstMixed, firstShifted, firstCallKey.code)
                        // Both halves of a round use the same cache key, so after the first miss
                        // every later lookup finds the stored Method.
                        var method: Any? = methodCache[-1828562413]
                        if (method == null) {
                            // These expressions evaluate to 2018, char 21723 and 47 for thread ids
                            // below 2^22, and the second lookup's arguments give the same values
                            // because Color.rgb(0, 0, 0) is -16777216.
                            val declaringClass = ReflectionCache.resolveClass(
                                2018 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                ((Process.myTid() shr 22) + 21723).toChar(),
                                47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            ) as Class<*>
                            // With all-zero arguments the result is one byte of value 74, and
                            // encodedNameBytes is not read.
                            val methodName = decodeMethodName(0, 0, 0)
                            val intType = Int::class.javaPrimitiveType
                            // The method takes four int parameters and is invoked with a null
                            // receiver, so it must be static and return a Char.
                            method = declaringClass.getMethod(methodName, intType, intType, intType, intType)
                            methodCache[-1828562413] = method
                        }
                        (method as Method).invoke(null, *arguments) as Char
                    } catch (e: Throwable) {
                        // This unwraps the reflection wrapper so that the callee's own exception
                        // propagates, and it rethrows the original exception when there is no
                        // cause.
                        throw e.cause ?: e
                    }
                    // Each round updates one half from the other: the new pair[1] comes from the
                    // old pair[1] and pair[0], then the new pair[0] comes from the old pair[0] and
                    // the new pair[1].
                    pair[1] = firstValue
                    val current = pair[0]
                    // This half repeats the first one with secondMaskKey and secondCallKey in
                    // place of the first keys.
                    val secondMixed = (firstValue.code + sum) xor
                        ((firstValue.code shl 4) + (secondMaskKey.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val secondShifted = firstValue.code ushr 5
                    val secondValue = try {
                        val arguments = arrayOf<Any?>(current.code, secondMixed, secondShifted, secondCallKey.code)
                        var method: Any? = methodCache[-1828562413]
                        if (method == null) {
                            val declaringClass = ReflectionCache.resolveClass(
                                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2018,
                                (-16755493 - Color.rgb(0, 0, 0)).toChar(),
                                Color.alpha(0) + 47
                            ) as Class<*>
                            val methodName = decodeMethodName(0, 0, 0)
                            val intType = Int::class.javaPrimitiveType
                            method = declaringClass.getMethod(methodName, intType, intType, intType, intType)
                            methodCache[-1828562413] = method
                        }
                        (method as Method).invoke(null, *arguments) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = secondValue
                    sum -= 40503
                }
                val position = cursor.position
                // Both chars are stored at the current position before the cursor is advanced.
                decoded[position] = pair[0]
                decoded[position + 1] = pair[1]
                try {
                    // The same cursor is passed as both arguments of the cached two-Object static
                    // method.
                    val arguments = arrayOf<Any?>(cursor, cursor)
                    val methodCache = ReflectionCache.methodCache
                    var method: Any? = methodCache[472835468]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 3016,
                            (TextUtils.indexOf("", '0') + 32786).toChar(),
                            View.combineMeasuredStates(0, 0) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methodCache[472835468] = method
                    }
                    (method as Method).invoke(null, *arguments)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept, so length must not exceed source.size.
            return String(decoded, 0, length)
        }

        // builds the name of the round method from the encoded name bytes
        private fun decodeMethodName(first: Byte, second: Byte, third: Int): String {
            // The output holds 1 - 2 * third bytes, and the loop stops once it has written index
            // -2 * third.
            val doubled = third * 2
            var value = 74 - first * 3
            val source = encodedNameBytes
            var sourceIndex = second * 2 + 4
            val result = ByteArray(1 - doubled)
            val lastIndex = 0 - doubled
            var index = 0
            if (source == null) {
                value = lastIndex + sourceIndex
                sourceIndex++
            }
            while (true) {
                // toByte keeps only the low 8 bits of the running sum.
                result[index] = value.toByte()
                val next = index + 1
                if (index == lastIndex) {
                    // each byte becomes the char of the same unsigned value
                    return String(result, Charsets.ISO_8859_1)
                }
                // Bytes are signed, so entries above 127 lower the running value.
                value += source[sourceIndex]
                sourceIndex++
                index = next
            }
        }
    }

    private suspend fun executePost(jsonRequest: JSONObject): NetworkResult<Any> {
        // The length argument is 25 because Color.argb(0, 0, 0, 0) is 0, and intern reuses one
        // String instance for equal text.
        val endpointPath = decodeString("", 25 - Color.argb(0, 0, 0, 0)).intern()

        // convert the org.json request into a Gson JsonObject
        val parsedRequestJson = JsonParser().parse(jsonRequest.toString())
        val jsonRequestBody = if (parsedRequestJson.isJsonObject) {
            val flowValue = branchSeed + 103
            branchState = flowValue % 128
            if (flowValue % 2 == 0) {
                84 / 0
            }
            parsedRequestJson.asJsonObject
        } else null
        // A null body still becomes the text "null", because Kotlin's toString on null returns
        // that text.
        val requestContent = Content(jsonRequestBody.toString())

        val dataProvider = this.dataProvider
        // The base URL and the path are joined as they are, with no separator added.
        val endpointUrl = Endpoint(this.environmentConfig.baseUrl + endpointPath)

        // The headers are built from the same path and body text that are sent, so any later
        // change to the body would no longer match them.
        val headers: Headers = this.defaultWithAuthHeaders(
            requestMethod = decodeString("", (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 4).intern(),
            uri = endpointPath,
            body = requestContent.body
        )

        // The result is requested as Any, so callers have to cast or inspect what the provider
        // parsed.
        val type = object : TypeToken<Any>() {}.type

        val result = dataProvider.post<Any>(
            endpointUrl,
            headers,
            requestContent,
            type
        )
        val exitFlowValue = branchSeed + 67
        branchState = exitFlowValue % 128
        if (exitFlowValue % 2 == 0) {
            12 / 0
        }
        return result
    }

    /**
     * This is the public entry point, and it returns the result of executePost unchanged.
     */
    suspend fun postJson(jsonRequest: JSONObject): NetworkResult<Any> {
        val flowValue = branchSeed + 67
        branchState = flowValue % 128
        if (flowValue % 2 == 0) {
            this.executePost(jsonRequest)
            throw NullPointerException()
        }
        val result = this.executePost(jsonRequest)
        // branchState is refreshed from branchSeed after the request completes.
        branchState = (branchSeed + 93) % 128
        return result
    }

}
