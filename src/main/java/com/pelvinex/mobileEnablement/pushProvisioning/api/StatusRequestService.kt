/*
 * Posts a status request to a server URL built from the environment configuration and returns the
 * decoded StatusResult. submit hands off to postRequest. postRequest builds the endpoint and adds
 * two headers to the default headers: one with an auth value from createAuthHeader over the URL
 * path, and one with the session id. It then encrypts the body, posts it and decodes the encrypted
 * reply. The companion's decodeString makes the header names in two passes over one PairState. The
 * first pass turns each character into a long through a cached reflective method. The second pass
 * narrows those longs back into characters.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.StatusRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.StatusResult
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Public service with no instance state; callers use only submit.
 */
class StatusRequestService(
    environmentConfig: EnvironmentConfiguration,
    dataProviderConfig: HttpConfiguration
) : BaseService(environmentConfig, dataProviderConfig) {


    /**
     * performs the fetch operation to send a status request to the server
     */
    suspend fun submit(request: StatusRequest): NetworkResult<StatusResult> {
        return postRequest(request)
    }

    private suspend fun postRequest(request: StatusRequest): NetworkResult<StatusResult> {
        // This path is used for both the endpoint and the auth header, so the signed path always
        // matches the requested one.
        val baseUrlPath = "${environmentConfig.apiProductPath}${environmentConfig.externalAppId}"
        val endpoint = Endpoint(environmentConfig.baseUrl + baseUrlPath)
        val maxVolume = AudioTrack.getMaxVolume()
        val headers =
            defaultHeaders.newBuilder().add(
                decodeString(
                    "",
                    12890 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ).intern(),
                createAuthHeader(
                    decodeString("", 64271 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).intern(),
                    baseUrlPath
                )
            )
                .add(decodeString("", Color.alpha(0) + 22853).intern(), environmentConfig.dfpSessionId).build()

        // The body is encrypted by encryptBody before sending. The reply is read as
        // BaseEncDataModel and then decoded into StatusResult.
        return dataProvider.post<BaseEncDataModel>(
                endpoint,
                headers,
                encryptBody(request),
                object : TypeToken<BaseEncDataModel>() {}.type
            ).decode(
            StatusResult::class.java
        )
    }

    private companion object {
        /**
         * Used only after an XOR with a second constant. The result is the mask applied to each
         * value in the first pass.
         */
        private val cipherKey = -1922872312241479021L

        /**
         * Decodes an obfuscated string constant using the given key.
         */
        private fun decodeString(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            val state = PairState()
            // The key is set on the shared state before any reflective call, since each call
            // receives this same state object.
            state.key = key
            val length = chars.size
            // One long per input character. The output therefore has the same length as the input,
            // with no leading characters dropped.
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                val current = chars[position]
                val cache = ReflectionCache.cache
                val value = try {
                    // The Method is resolved once, stored in the cache slot at the line below, and
                    // reused for every later character and call.
                    var method: Any? = cache[-68272596]
                    if (method == null) {
                        val scale = TypedValue.complexToFloat(0)
                        val first = (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 50
                        val second = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 56811).toChar()
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            first,
                            second,
                            1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        cache[-68272596] = method
                    }
                    (method as Method).invoke(null, current.code, state, state) as Long
                } catch (e: Throwable) {
                    // Unwraps the invoked method's own exception. If there is no cause, the
                    // exception itself is rethrown.
                    throw e.cause ?: e
                }
                values[position] = value xor (cipherKey xor 0x35adf9d39a8d45d8L)
                try {
                    // This cache slot holds the method that advances state.index. The loop sets
                    // the index only before it starts, so it ends only when this call moves the
                    // index forward.
                    var method: Any? = cache[373511451]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 56811).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val output = CharArray(length)
            // The index is reset so the second pass walks the same positions from 0.
            state.index = 0
            while (state.index < chars.size) {
                val position = state.index
                // toInt().toChar() keeps only the low 16 bits of each masked long. For example,
                // 0x10041 becomes 0x0041.
                output[position] = values[position].toInt().toChar()
                try {
                    val cache = ReflectionCache.cache
                    // This reads the same cache slot as the first pass, so the method cached there
                    // is reused. The class lookup below runs only when the slot is empty.
                    var method: Any? = cache[373511451]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            KeyEvent.keyCodeFromString("") + 50,
                            (Color.green(0) + 56811).toChar(),
                            ViewConfiguration.getFadingEdgeLength() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Builds the result from every position in output.
            return String(output)
        }
    }
}
