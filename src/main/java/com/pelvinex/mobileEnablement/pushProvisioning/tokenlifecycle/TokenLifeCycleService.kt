/*
 * Sends token lifecycle and token list requests as encrypted POSTs to the app's tokenLifeCycle
 * endpoint and returns the parsed ListTokenResponse result. requestTokenLifeCycle delegates to
 * postTokenLifeCycle, which builds the URL from environmentConfig, adds an auth header whose name
 * and signing parameter decodeString produces at run time, encrypts the body and posts through
 * dataProvider. decodeString runs a per-character loop over four helper methods that it finds by
 * reflection and caches in ReflectionCache.methodCache. The companion counters are shared by all
 * instances.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenlifecycle

import android.graphics.PointF
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ApplyTokenLifeCycleRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokensRequest
import com.pelvinex.mobileEnablement.dms.security.defaultWithAuthHeaders
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.lang.reflect.Method

import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse as Response

class TokenLifeCycleService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(environmentConfiguration, httpConfiguration) {

    /**
     * The anonymous-subclass TypeToken keeps the generic Response type at run time, so its type
     * tells dataProvider what to parse the body into.
     */
    class TokenLifeCycleResultType : TypeToken<Response>()

    companion object {
        private const val HTTP_POST = "POST"
        private var seqPrev = 0
        private var nextIndex = 1
        private var keyChar = '\uFC96'
        private var requestCounter = 0
        private var requestGuard = 1
        /**
         * seedValue3, keyMask and keyChar are only read, so the term they add to each decoded
         * character is the same for every character and call.
         */
        private var seedValue3 = -7736824329834136426L
        private var keyMask = 219190087

        // Decodes an obfuscated string and stores it in output[0].
        private fun decodeString(
            key: String,
            seedOffset: Int,
            keyXor: Char,
            seed: String,
            cipherText: String,
            output: Array<Any?>
        ) {
            nextIndex = (seqPrev + 111) % 128
            // Preconditions: key needs at least four characters, because mixedKey is indexed by
            // depth % 4. seed needs at least three, because mixedSeed[2] is adjusted. The indexes
            // the helpers return must lie inside both arrays, or an ArrayIndexOutOfBoundsException
            // ends the call.
            val cipherChars = cipherText.toCharArray()
            val seedChars = seed.toCharArray()
            seqPrev = (nextIndex + 5) % 128
            val keyChars = key.toCharArray()
            val indexedChar = IndexedChar()
            val mixedKey = CharArray(keyChars.size)
            val mixedSeed = CharArray(seedChars.size)
            System.arraycopy(keyChars, 0, mixedKey, 0, keyChars.size)
            System.arraycopy(seedChars, 0, mixedSeed, 0, seedChars.size)
            // keyXor and seedOffset alter the copies before the loop, so the same key and seed
            // give different output for different arguments.
            mixedKey[0] = (mixedKey[0].code xor keyXor.code).toChar()
            mixedSeed[2] = (mixedSeed[2].code + seedOffset).toChar()
            val decoded = CharArray(cipherChars.size)
            indexedChar.depth = 0
            while (indexedChar.depth < cipherChars.size) {
                nextIndex = nextIndex
                seqPrev = (nextIndex + 107) % 128
                val methodCache = ReflectionCache.methodCache
                val seedIndex: Int
                try {
                    // Each helper is looked up once, with resolveClass arguments computed from
                    // platform calls on fixed inputs, and is stored under a fixed int key. Later
                    // iterations and later calls reuse the cached Method.
                    var method = methodCache[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - ExpandableListView.getPackedPositionGroup(0L),
                            (56859 - AndroidCharacter.getMirror('0').code).toChar(),
                            -1 - TextUtils.lastIndexOf("", '0', 0)
                        ) as Class<*>).getMethod("e", Any::class.java)
                        methodCache[-1469791320] = method
                    }
                    // invoke with a null receiver requires the helper to be static; it receives
                    // indexedChar, whose depth is the current position.
                    seedIndex = (method as Method).invoke(null, indexedChar) as Int
                } catch (error: Throwable) {
                    // Method.invoke wraps an exception thrown inside the helper in
                    // InvocationTargetException. Rethrowing its cause shows callers the helper's
                    // own exception, while lookup errors, which have no cause, are rethrown as
                    // they are.
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                val keyIndex: Int
                try {
                    var method = methodCache[-1892493146]
                    if (method == null) {
                        val classId = Gravity.getAbsoluteGravity(0, 0) + 50
                        val classKey = (56811 - TextUtils.getOffsetAfter("", 0)).toChar()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            classId, classKey,
                            if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                        ) as Class<*>).getMethod("c", Any::class.java)
                        methodCache[-1892493146] = method
                    }
                    keyIndex = (method as Method).invoke(null, indexedChar) as Int
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                // The multiplier and the seed char both come from arrays that earlier iterations
                // rewrote, so positions must be decoded in order from 0.
                val mixedIndex = mixedKey[indexedChar.depth % 4].code * 32718
                val seedChar = mixedSeed[seedIndex]
                try {
                    var method = methodCache[419173508]
                    if (method == null) {
                        val classId = 49 - TextUtils.lastIndexOf("", '0')
                        val classKey = (56811 - TextUtils.getCapsMode("", 0, 0)).toChar()
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val classRef = ReflectionCache.resolveClass(
                            classId, classKey,
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1
                        ) as Class<*>
                        method = classRef.getMethod(
                            "a", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                        )
                        methodCache[419173508] = method
                    }
                    (method as Method).invoke(null, indexedChar, mixedIndex, seedChar.code)
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                val shiftedKey = mixedKey[keyIndex].code * 32718
                val seedChar2 = mixedSeed[seedIndex]
                val mixedChar: Char
                try {
                    var method = methodCache[1621945181]
                    if (method == null) {
                        val pointLength = PointF.length(0.0f, 0.0f)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val classRef = ReflectionCache.resolveClass(
                            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 50,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 56810).toChar(),
                            TextUtils.getOffsetBefore("", 0)
                        ) as Class<*>
                        method = classRef.getMethod("j", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        methodCache[1621945181] = method
                    }
                    mixedChar = (method as Method).invoke(null, shiftedKey, seedChar2.code) as Char
                } catch (error: Throwable) {
                    val cause = error.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw error
                }
                // Writing the mixed char and indexedChar.current back at keyIndex changes the key
                // and seed state for the positions that follow, so each output char depends on
                // every one before it.
                mixedSeed[keyIndex] = mixedChar
                val resultChar = indexedChar.current
                mixedKey[keyIndex] = resultChar
                val position = indexedChar.depth
                val mask = 0x94a1474372a2fc96uL.toLong()
                // The output char is the cipher char XORed with current and with a constant built
                // from the companion values under one mask; toInt().toChar() keeps only the low 16
                // bits.
                decoded[position] = ((resultChar.code xor cipherChars[position].code).toLong()
                        xor (seedValue3 xor mask)
                        xor (keyMask.toLong() xor mask).toInt().toLong()
                        xor (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()
                        ).toInt().toChar()
                indexedChar.depth = position + 1
            }
            // Returned through output[0] because the function returns nothing; callers cast the
            // result to String.
            output[0] = String(decoded)
        }
    }

    private suspend fun postTokenLifeCycle(
        request: ApplyTokenLifeCycleRequest
    ): NetworkResult<Response> {
        // Example: apiProductPath "p" and externalAppId "a" give "/p/apps/a/tokenLifeCycle". The
        // same path is passed to createAuthHeader, so the signed path and the posted URL share it.
        val endpointPath = "/${environmentConfig.apiProductPath}" +
                "/apps/${environmentConfig.externalAppId}/tokenLifeCycle"
        val endpoint =
            Endpoint(environmentConfig.baseUrl + endpointPath)
        val builder = defaultHeaders.newBuilder()
        val headerNameResult = arrayOfNulls<Any>(1)
        // The header name comes from decodeString with fixed inputs; the header's value is built
        // by createAuthHeader from the second decoded string and the path.
        decodeString(
            "\u5043\u9879\u63d3\u1a41",
            Process.getGidForName("") - 744982191,
            (16739 - KeyEvent.keyCodeFromString("")).toChar(),
            "\u0000\u0000\u0000\u0000",
            "\u460d\u7e3c\u5489\uaf82\ua550\ucc1b\u3282\u8ff6\ud874\u3122-\uc9bf\uc769",
            headerNameResult
        )
        val headerName = (headerNameResult[0] as String).intern()
        val threadTime = SystemClock.currentThreadTimeMillis()
        val authParameterResult = arrayOfNulls<Any>(1)
        decodeString(
            "\u3c5a\u7a7b\u2194\u0831",
            1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
            (12577 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
            "\u0000\u0000\u0000\u0000",
            "\u8b35\ubaab\ue717\u6bae",
            authParameterResult
        )
        val authParameter = (authParameterResult[0] as String).intern()
        val headers: Headers =
            builder.add(
                headerName,
                createAuthHeader(authParameter, endpointPath)
            ).build()
        val content: Content = encryptBody(request)
        val type = TokenLifeCycleResultType().type

        val result: NetworkResult<Response> = dataProvider.post(
            endpoint,
            headers,
            content,
            type
        )
        // requestGuard starts at 1 and is only set to an even value plus 21 or 59, so it is always
        // odd. guard is then even, requestCounter stays even, and the throw is not taken.
        val guard = requestGuard + 35
        requestCounter = guard % 128
        if (guard % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Lists the card's tokens: the list request goes to the same tokenLifeCycle operation, signed
     * and encrypted as the status requests are.
     */
    suspend fun requestTokenList(request: ListTokensRequest): NetworkResult<Response> {
        // Uses the same endpoint and result type as the lifecycle call, but its headers come from
        // defaultWithAuthHeaders with POST, not from decodeString.
        val endpointPath = "/${environmentConfig.apiProductPath}" +
                "/apps/${environmentConfig.externalAppId}/tokenLifeCycle"
        val endpoint = Endpoint(environmentConfig.baseUrl + endpointPath)
        val headers = defaultWithAuthHeaders(HTTP_POST, endpointPath)
        return dataProvider.post(endpoint, headers, encryptBody(request), TokenLifeCycleResultType().type)
    }

    suspend fun requestTokenLifeCycle(request: ApplyTokenLifeCycleRequest): NetworkResult<Response> {
        // requestCounter is always even (0 at start, then odd plus 35 modulo 128). Example: 0
        // gives guard 21, parity 1 and requestGuard 21, so the first throw is skipped.
        val guard = requestCounter + 21
        requestGuard = guard % 128
        val parity = guard % 2
        // The POST is sent before any check, and it rewrites requestCounter, so guard2 uses the
        // new even value. Example: 56 plus 59 gives 115, which is odd, so the second throw is
        // skipped too.
        val result = postTokenLifeCycle(request)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        val guard2 = requestCounter + 59
        requestGuard = guard2 % 128
        if (guard2 % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }
}
