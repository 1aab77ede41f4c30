/*
 * Sends an encrypted provisioning request to the environment's vcehProvision endpoint and returns
 * the typed network result. postProvisionRequest builds the URL from EnvironmentConfiguration and
 * decodes two string literals through the companion's decode, one for a header name and one for
 * the first argument to createAuthHeader. It then adds that header to the defaults, encrypts the
 * body and hands everything to dataProvider.post. decode uses CharPermuter and methods found by
 * reflection and kept in ReflectionCache, so only the first decode pays the lookup cost.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.ImageFormat
import android.os.Process
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharPermuter
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.ProvisionResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import java.lang.reflect.Type

class SendProvisionRequest(
    environmentConfig: EnvironmentConfiguration,
    httpConfig: HttpConfiguration
) : BaseService(environmentConfig, httpConfig) {

    /**
     * A named subclass keeps the ProvisionResponse type argument at runtime, so its type tells the
     * data provider what to deserialize the reply into.
     */
    private class ProvisionResponseTypeToken : TypeToken<ProvisionResponse>()

    suspend fun postProvisionRequest(request: ProvisionRequest): NetworkResult<ProvisionResponse> {
        /**
         * The same path string goes into both the URL and createAuthHeader, so the header is
         * computed over exactly the path that is requested.
         */
        val path = "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/vcehProvision"
        val endpoint: Endpoint = Endpoint("${environmentConfig.baseUrl}$path")
        val builder = defaultHeaders.newBuilder()
        val complexToFloat = TypedValue.complexToFloat(0)
        /**
         * complexToFloat(0) is 0.0f, so the sign term is 0 and the seed is 1.
         */
        val headerSeed = 1 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        val headerNameOut = arrayOfNulls<Any>(1)
        decode(
            "\u7a18\u7a59\uce79\ub097\uf77e\u3eb1\u5199\u2521\ub883\u7dba\u1490\u622f\uff91\ub8a8\ud79c\uaf0e\u32aa",
            headerSeed,
            headerNameOut
        )
        val headerName = (headerNameOut[0] as String).intern()
        /**
         * For any key repeat timeout below 65536 the shift yields 0, giving a seed of 1.
         */
        val schemeSeed = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1
        val authSchemeOut = arrayOfNulls<Any>(1)
        decode("\uce86\uced6\u8594\u4ae6\u7f49\u7566\uabcf\uad2a", schemeSeed, authSchemeOut)
        val headers: Headers = builder
            .add(headerName, createAuthHeader((authSchemeOut[0] as String).intern(), path))
            .build()
        /**
         * The body is encrypted before posting, and the response type comes from the type token so
         * the provider can map the reply to ProvisionResponse.
         */
        val encryptedRequest: Content = encryptBody(request)
        val responseType: Type = ProvisionResponseTypeToken().type

        return dataProvider.post(endpoint, headers, encryptedRequest, responseType)
    }

    private companion object {
        private const val DECODE_KEY = -8761338203437997342L

        /** Decodes an obfuscated string literal and stores the result in out[0]. */
        private fun decode(encoded: String?, seed: Int, out: Array<Any?>) {
            val chars = encoded?.toCharArray()
            val permuter = CharPermuter()
            val decoded = CharPermuter.permute(DECODE_KEY xor 0x18c641c7849e125fL, chars, seed)
            // The first four decoded characters serve as a repeating key for the rest and are left
            // out of the result, so the loop starts at index 4.
            permuter.index = 4
            // The loop body never increments index itself, so it ends only because the reflective
            // call to l changes permuter.index.
            while (permuter.index < decoded.size) {
                val index = permuter.index
                // offset counts output positions from 0, so index 4 gives offset 0.
                permuter.offset = index - 4
                // Each character is XORed with one of the four key characters in turn, so index 6
                // mixes with decoded[2] and index 9 with decoded[1].
                val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
                val offset = permuter.offset.toLong()
                val transformed = try {
                    // Resolved Method objects are stored in ReflectionCache under fixed keys, so
                    // the class lookup and getMethod run once and later characters and strings
                    // reuse them.
                    var method = ReflectionCache.methods[2139573892]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            View.getDefaultSize(0, 0) + 50,
                            (View.combineMeasuredStates(0, 0) + 56811).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>
                        method = owner.getMethod(
                            "m",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[2139573892] = method
                    }
                    (method as Method).invoke(null, mixed, offset, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions from the target, so the cause is rethrown to
                    // give callers the original exception.
                    throw e.cause ?: e
                }
                decoded[index] = transformed
                try {
                    var method = ReflectionCache.methods[1220804895]
                    if (method == null) {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        method = (ReflectionCache.resolveClass(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 49,
                            (ImageFormat.getBitsPerPixel(0) + 56812).toChar(),
                            (Process.getThreadPriority(0) + 20) shr 6
                        ) as Class<*>).getMethod("l", Any::class.java, Any::class.java)
                        ReflectionCache.methods[1220804895] = method
                    }
                    (method as Method).invoke(null, permuter, permuter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only characters after the four-character key form the string, so a 21-character
            // decoded array yields a 17-character result.
            out[0] = String(decoded, 4, decoded.size - 4)
        }
    }
}
