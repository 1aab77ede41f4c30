/*
 * Posts a provision request to a server URL built from the environment configuration and returns
 * the decoded ProvisionResult. provision hands off to postRequest. postRequest adds two headers to
 * the default headers, encrypts the body, posts it and decodes the encrypted reply. The header
 * names come from the companion's decodeString, which rebuilds a string one character at a time.
 * It does this through methods found by reflection and kept in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharPermuter
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.ProvisionResult
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Uses environmentConfig, defaultHeaders and dataProvider from BaseService and declares no
 * instance state of its own.
 */
internal class ProvisionRequestService(
    environmentConfig: EnvironmentConfiguration,
    dataProviderConfig: HttpConfiguration
) : BaseService(environmentConfig, dataProviderConfig) {

    /**
     * performs the fetch operation to send a provision request to the server
     */
    suspend fun provision(request: ProvisionRequest): NetworkResult<ProvisionResult> {
        return postRequest(request)
    }


    private suspend fun postRequest(request: ProvisionRequest): NetworkResult<ProvisionResult> {
        // The same path string forms the endpoint URL and is also passed to createAuthHeader, so
        // the auth value is computed over exactly the path that is requested.
        val baseUrlPath = "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        val endpoint = Endpoint(environmentConfig.baseUrl + baseUrlPath)
        // Each header name is decoded and then interned, so repeated calls share one String
        // instance per name.
        val headers =
            defaultHeaders.newBuilder().add(
                decodeString("", View.resolveSize(0, 0) + 1).intern(),
                createAuthHeader(
                    decodeString("", 1 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern(),
                    baseUrlPath
                )
            )
                .add(
                    decodeString("", 1 - (ViewConfiguration.getTapTimeout() shr 16)).intern(),
                    environmentConfig.dfpSessionId
                ).build()

        // The reply is parsed into the BaseEncDataModel wrapper through the Gson TypeToken, then
        // decode maps that wrapper to ProvisionResult.
        return dataProvider.post<BaseEncDataModel>(
                endpoint,
                headers,
                encryptBody(request),
                object : TypeToken<BaseEncDataModel>() {}.type
            ).decode(ProvisionResult::class.java
        )
    }

    private companion object {
        /**
         * Used twice: XORed with a second constant to give the key for permute, and passed
         * unchanged as the third argument of each per-character reflective call.
         */
        private val cipherKey = -8418550726304679708L

        /**
         * Decodes an obfuscated string constant using the given key.
         */
        private fun decodeString(encoded: String, key: Int): String {
            val permuter = CharPermuter()
            // The returned array begins with four leading characters. The loop below reads them
            // and never writes them, and they are dropped from the result.
            val chars = CharPermuter.permute(cipherKey xor 0x18c641c7849e125fL, encoded.toCharArray(), key)
            permuter.index = 4
            while (permuter.index < chars.size) {
                val position = permuter.index
                // outputIndex is the position in the returned string. For example, position 6
                // gives outputIndex 2 and mixes chars[6] with chars[2].
                val outputIndex = position - 4
                permuter.outputIndex = outputIndex
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val offset = outputIndex.toLong()
                val cache = ReflectionCache.cache
                val decodedChar = try {
                    // The Method is looked up only when the cache slot is empty and is stored at
                    // the line below. Later characters and later calls then skip loadClass and
                    // getMethod.
                    var method: Any? = cache[2139573892]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            50 - Color.alpha(0),
                            (TextUtils.indexOf("", "") + 56811).toChar(),
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        ) as Class<*>
                        method = owner.getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        cache[2139573892] = method
                    }
                    (method as Method).invoke(null, mixed, offset, cipherKey) as Char
                } catch (e: Throwable) {
                    // Reflective calls wrap the target's own exception, so its cause is rethrown.
                    // If there is no cause, the exception itself is rethrown, as with a lookup
                    // failure.
                    throw e.cause ?: e
                }
                // Writing back in place does not disturb later mixing, because every later
                // position reads only slots 0 to 3.
                chars[position] = decodedChar
                // Nothing else in the loop moves permuter.index forward, so the loop ends only if
                // this call advances it.
                try {
                    var method: Any? = cache[1220804895]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 51,
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar(),
                            ViewConfiguration.getTouchSlop() shr 8
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1220804895] = method
                    }
                    (method as Method).invoke(null, permuter, permuter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Skips the four leading characters.
            return String(chars, 4, chars.size - 4)
        }
    }

}
