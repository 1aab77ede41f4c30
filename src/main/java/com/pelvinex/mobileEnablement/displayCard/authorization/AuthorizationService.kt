/*
 * Sends an authorization request to a per-app endpoint built from the environment configuration,
 * encrypting the request body and decoding the encrypted reply into an AuthorizationResponse.
 * Before posting, postAuthorization builds a header name and a header input at runtime with
 * decodeString. decodeString turns a slice of a static character table into text by calling static
 * methods that it finds by reflection and keeps in ReflectionCache. decodeName produces the names
 * of those methods from nameBytes. The companion's helpers share mutable static fields, so the
 * character table and nameBytes must be filled before any request is built.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Service that posts encrypted authorization requests.
 */
class AuthorizationService(environmentConfig: EnvironmentConfiguration, httpConfig: HttpConfiguration) :
    BaseService(environmentConfig, httpConfig) {
    /**
     * Captures BaseEncDataModel as a reflective Type so that dataProvider.post can parse the raw
     * reply into the encrypted envelope model, which is decoded in a separate step.
     */
    class AuthResponseType : TypeToken<BaseEncDataModel>()

    companion object {
        /**
         * decodeName reads this array as a run of signed deltas, starting at index 4 when its
         * start argument is 0.
         */
        @JvmField
        val nameBytes: ByteArray? = byteArrayOf() // Source bytes for decoded method names

        @JvmField
        val nameCode: Int = 204

        private var stepCountA: Int = 0
        private var stepCountB: Int = 1
        /**
         * Indexed at offset plus index in decodeString, so every caller's offset plus length must
         * stay within this array or the read throws ArrayIndexOutOfBoundsException.
         */
        private var encodedChars: CharArray = charArrayOf() // Encoded string table
        private var decodeKey: Long = -36070892323362190 // Key passed to the character decoder

        /**
         * Decodes [length] characters of [encodedChars], starting at [offset], into `out[0]`.
         * The per-character transforms are looked up by reflection and cached in [ReflectionCache].
         */
        private fun decodeString(length: Int, offset: Int, key: Char, out: Array<Any?>) {
            // The loop index lives in state, and only the reflective call keyed 1912590622 moves
            // it forward, so both loops depend on that call advancing state.index.
            val state = DecodeState2()
            val values = LongArray(length)
            state.index = 0
            // The first pass turns each encoded char into a long and then transforms it using its
            // position, decodeKey and the key char. The second pass narrows the stored values to
            // chars.
            while (true) {
                val index = state.index
                if (index >= length) break
                stepCountA = (stepCountB + 73) % 128
                val encoded = encodedChars[offset + index]
                val charValue: Long
                try {
                    val args = arrayOf<Any?>(encoded.code)
                    val cache = ReflectionCache.cache
                    // Each reflective method is looked up under a fixed int key. On a miss, the
                    // owning class is resolved and the method is found once and stored, so later
                    // characters and later calls skip that resolution.
                    var method = cache[-1310419349]
                    if (method == null) {
                        val fraction = TypedValue.complexToFloat(0)
                        // TypedValue.complexToFloat(0) yields 0.0, so the sign term is 0 and
                        // classId is 325.
                        val classId = 325 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
                        val classKey = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 18589).toChar()
                        val friction = ViewConfiguration.getScrollFriction()
                        val owner = ReflectionCache.resolveClass(
                            classId, classKey,
                            48 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)
                        ) as Class<*>
                        val zero: Byte = 0
                        val two = (zero + 2).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        // With a length of 0, decodeName stores one byte and returns a
                        // one-character name without reading nameBytes. The seeds 2, 0 and 1 used
                        // in this method give three different first bytes.
                        decodeName(zero.toInt(), two.toShort(), (two - 2).toByte().toInt(), nameOut)
                        method = owner.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
                        cache[-1310419349] = method
                    }
                    // A null receiver means a static method. The char code is boxed as an Int to
                    // match the Int parameter, and the result must be a Long or the cast throws.
                    charValue = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    // This unwraps the InvocationTargetException from invoke so the caller sees
                    // the method's own exception. Lookup failures such as NoSuchMethodException
                    // have no cause and are rethrown as they are.
                    throw e.cause ?: e
                }
                val position = state.index.toLong()
                val keyValue = decodeKey
                val decoded: Long
                try {
                    // The slots are filled to match the parameter types declared below: the char
                    // value, the position and decodeKey as longs, then the key char as an int.
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = keyValue
                    args[1] = position
                    args[0] = charValue
                    val cache = ReflectionCache.cache
                    var method = cache[-586668903]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            1211 - (ViewConfiguration.getEdgeSlop() shr 16),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            54 - View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>
                        val zero: Byte = 0
                        val same = zero
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), same.toShort(), same.toInt(), nameOut)
                        val name = nameOut[0] as String
                        val types = arrayOfNulls<Class<*>>(4)
                        val longType = Long::class.javaPrimitiveType
                        types[0] = longType
                        types[1] = longType
                        types[2] = longType
                        types[3] = Int::class.javaPrimitiveType
                        method = owner.getMethod(name, *types)
                        cache[-586668903] = method
                    }
                    decoded = (method as Method).invoke(null, *args) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The full long is kept here. It is cut down only in the second pass, where
                // toInt().toChar() keeps the low 16 bits.
                values[index] = decoded
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.cache
                    var method = cache[1912590622]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            184 - (ViewConfiguration.getScrollBarSize() shr 8),
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 14225).toChar(),
                            46 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), one.toShort(), (one - 1).toByte().toInt(), nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[1912590622] = method
                    }
                    // Advances state.index
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                stepCountB = (stepCountA + 85) % 128
            }
            val chars = CharArray(length)
            // The second pass resets the shared index and reuses the same advancing method and
            // cache key. Whichever loop misses first fills that cache entry for both.
            state.index = 0
            while (true) {
                val index = state.index
                if (index >= length) break
                stepCountB = (stepCountA + 71) % 128
                chars[index] = values[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.cache
                    var method = cache[1912590622]
                    if (method == null) {
                        // getTrimmedLength("") is 0, so classId is 184 and the last argument is
                        // 47. In the first loop, MotionEvent.axisFromString("") returns -1, so 46
                        // - -1 is also 47, and both lookups agree whenever the shifted
                        // ViewConfiguration values are 0.
                        val classId = 184 - TextUtils.getTrimmedLength("")
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val owner = ReflectionCache.resolveClass(
                            classId,
                            (14226 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                            47 - TextUtils.getTrimmedLength("")
                        ) as Class<*>
                        val zero: Byte = 0
                        val one = (zero + 1).toByte()
                        val nameOut = arrayOfNulls<Any>(1)
                        decodeName(zero.toInt(), one.toShort(), (one - 1).toByte().toInt(), nameOut)
                        method = owner.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                        cache[1912590622] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Results come back through out[0], which callers read and cast to String.
            out[0] = String(chars)
        }

        /**
         * Decodes a method name from [nameBytes] into `out[0]`.
         */
        private fun decodeName(start: Int, seed: Short, length: Int, out: Array<Any?>) {
            // result holds length * 3 + 1 bytes. The loop writes the current value first, then
            // subtracts the next source byte, stopping once count reaches last.
            val last = length * 3
            var value = 111 - seed * 2
            val source = nameBytes
            // With start 0 reading begins at index 4, and with start 1 it begins at index 0.
            var position = 4 - start * 4
            val result = ByteArray(last + 1)
            var count: Int
            // When nameBytes is null, value is lowered by position once and position moves ahead
            // one. With a length of 0 the loop returns before source is read.
            if (source == null) {
                var next = position
                next++
                count = 0
                value = -position + value
                position = next
            } else {
                count = 0
            }
            while (true) {
                result[count] = value.toByte()
                if (count == last) {
                    // This constructor makes each char from one byte with a high byte of 0, so the
                    // resulting string has one char per stored byte.
                    out[0] = java.lang.String(result, 0).toString()
                    return
                }
                val delta = source!![position]
                count++
                position++
                value = -delta + value
            }
        }
    }

    /**
     * Posts the encrypted authorization request to the app's authorization endpoint and decodes the response.
     *
     * @param authorizationRequest - the authorization request
     * @return response - the result of the authorization request
     */
    suspend fun postAuthorization(authorizationRequest: AuthorizationRequest): NetworkResult<AuthorizationResponse> {
        // The same path is used both in the URL and as input to createAuthHeader, so the header is
        // tied to the exact path requested.
        val requestPath =
            "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/authorization"
        val endpoint = Endpoint("${environmentConfig.baseUrl}$requestPath")
        val builder = defaultHeaders.newBuilder()
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val headerNameOut = arrayOfNulls<Any>(1)
        // makeMeasureSpec(0, 0) is 0, convertQuartSecToDecDegrees(0) is 0.0 and
        // normalizeMetaState(0) is 0. So this decodes 13 characters from offset 0 with key char 0.
        decodeString(
            View.MeasureSpec.makeMeasureSpec(0, 0) + 13,
            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
            KeyEvent.normalizeMetaState(0).toChar(),
            headerNameOut
        )
        // Interning returns the canonical instance of the decoded string, so repeated requests
        // share one instance instead of holding separate copies.
        val headerName = (headerNameOut[0] as String).intern()
        val authValueOut = arrayOfNulls<Any>(1)
        // When the shifted tap timeout is 0, offset 13 begins right after the 13 characters used
        // for the header name, and 4 more characters are decoded.
        decodeString(
            TextUtils.indexOf("", "", 0, 0) + 4,
            (ViewConfiguration.getJumpTapTimeout() shr 16) + 13,
            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
            authValueOut
        )
        val requestHeaders = builder
            .add(headerName, createAuthHeader((authValueOut[0] as String).intern(), requestPath))
            .build()
        // Only the encrypted form of the request is sent. It is posted with the extra header built
        // above.
        val requestContent = encryptBody(authorizationRequest)
        val response: NetworkResult<BaseEncDataModel> =
            dataProvider.post(endpoint, requestHeaders, requestContent, AuthResponseType().type)

        // Any failure in the NetworkResult goes through decode along with a success, and the
        // caller gets a typed result either way.
        return response.decode(AuthorizationResponse::class.java)
    }
}
