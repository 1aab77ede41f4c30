/*
 * Posts a device authentication request, optionally carrying an extra header whose name comes from
 * a private decoder. postAuthentication adds that header only when authHeader is given, converts
 * the request object to a map with JsonUtil, form-encodes it, and posts it to the endpoint built
 * from the environment configuration. decode makes two passes over a shared Bounds. The first pass
 * turns each character into a Long through a reflective method and XORs it with a fixed mask. The
 * second pass keeps the low bits of each Long as a character, and both passes advance Bounds
 * through one cached reflective method.
 */
package com.pelvinex.mobileEnablement.displayCard.auth

import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationRequest
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.encodeFormUrl

import java.lang.reflect.Method

class DeviceAuthenticationService(
    environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(
    environmentConfiguration,
    httpConfiguration
) {

    /**
     * When authHeader is null, which is the default, the request is sent with the default headers
     * alone.
     */
    suspend fun postAuthentication(deviceAuthenticationRequest: DeviceAuthenticationRequest, authHeader: String? = null): NetworkResult<DeviceAuthenticationDetails> {
        val headers = defaultHeaders.newBuilder().apply {
            authHeader?.let {
                add(decode("", TextUtils.indexOf("", '0', 0) + 43778).intern(), it)
            }
        }

        val endpoint = buildEndpoint(
            environmentConfig.baseUrl,
            environmentConfig.contextPath,
            "${environmentConfig.apiAuthPath}" + ""
        )

        // The request object is flattened to a map before form encoding, so its fields travel as
        // form fields and not as a JSON body.
        return dataProvider.post(
            endpoint,
            headers.build(),
            Content(
                encodeFormUrl(JsonUtil.convertObjectToMap(deviceAuthenticationRequest)),
                decode("", (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 4621).intern()
            ),
            object : TypeToken<DeviceAuthenticationDetails>(){}.type
        )
    }

    companion object {
        /**
         * Only its low three bits are used: 169 and 7 gives 1, so decodeName is called with (1,
         * -1, 0), a count of 0 and a one-character name.
         */
        private const val NAME_SEED = 169
        /**
         * Only the XOR of this constant with the second literal matters; that combined mask is
         * applied to every Long.
         */
        private const val MIX_KEY = -2728620024406242585L
        private val NAME_DATA = byteArrayOf()

        // Decodes an obfuscated string; the per-character steps are resolved reflectively and cached.
        private fun decode(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            val bounds = Bounds()
            // The key is set on Bounds before the loop so the reflective method can read it for
            // every character.
            bounds.key = key
            val length = chars.size
            val mixed = LongArray(length)
            bounds.index = 0
            // Like the second pass, this loop depends on the invoked method advancing
            // bounds.index; nothing else increments it.
            while (bounds.index < chars.size) {
                val position = bounds.index
                val value = try {
                    var method = ReflectionCache.methods[-799094515]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            ((Process.getThreadPriority(0) + 20) shr 6) + 1165,
                            (-1 - Process.getGidForName("")).toChar(),
                            View.resolveSizeAndState(0, 0, 0) + 46
                        ) as Class<*>
                        method = type.getMethod(
                            decodeName(0, -1, 0),
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[-799094515] = method
                    }
                    (method as Method).invoke(null, chars[position].code, bounds, bounds) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                // The mask has to be XORed in before the second pass, which only truncates the
                // value.
                mixed[position] = value xor (MIX_KEY xor 0x3ffc07a6f935b376L)
                try {
                    var method = ReflectionCache.methods[-1533575469]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            1500 - Color.green(0),
                            (32891 - MotionEvent.axisFromString("")).toChar(),
                            46 - TextUtils.indexOf("", '0', 0, 0)
                        ) as Class<*>
                        val seed = NAME_SEED and 7
                        method = type.getMethod(decodeName(seed, -seed, -seed + 1), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1533575469] = method
                    }
                    (method as Method).invoke(null, bounds, bounds)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            val result = CharArray(length)
            // Resets the index so the shared advance method starts the second pass at 0.
            bounds.index = 0
            while (bounds.index < chars.size) {
                val position = bounds.index
                // toInt keeps the low 32 bits and toChar the low 16, so for example 0x10041
                // becomes 0x0041.
                result[position] = mixed[position].toInt().toChar()
                try {
                    var method = ReflectionCache.methods[-1533575469]
                    if (method == null) {
                        // Uses the same cache key as the first pass, so this resolution runs only
                        // if that method is not already cached.
                        val type = ReflectionCache.loadClass(
                            1500 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 32892).toChar(),
                            TextUtils.indexOf("", "") + 47
                        ) as Class<*>
                        val seed = NAME_SEED and 7
                        method = type.getMethod(decodeName(seed, -seed, -seed + 1), Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1533575469] = method
                    }
                    (method as Method).invoke(null, bounds, bounds)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            return String(result)
        }

        // Builds a reflective method name from the name data table.
        private fun decodeName(seed: Int, start: Int, count: Int): String {
            // The first byte is seed * 4 + 73, and each later byte adds NAME_DATA starting at
            // start + 5. The length is count * 3 + 1, so count 0 gives a single byte and the table
            // is never read.
            var position = start + 4
            var value = seed * 4 + 73
            val length = count * 3 + 1
            val out = ByteArray(length)
            var written = 0
            while (true) {
                out[written++] = value.toByte()
                position++
                if (written == length) break
                value += NAME_DATA[position]
            }
            return String(CharArray(length) { (out[it].toInt() and 0xff).toChar() })
        }
    }
}
