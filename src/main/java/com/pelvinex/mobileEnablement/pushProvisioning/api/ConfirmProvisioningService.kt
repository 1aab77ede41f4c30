/*
 * Sends a confirm-provisioning request as a JSON POST through the inherited dataProvider and
 * returns its NetworkResult. The extra header's name and one argument for createAuthHeader are
 * computed on each call by the companion's decode routine, which writes a String into a
 * one-element array. decode makes two passes over the input characters, sharing one PairState
 * between them. Each pass calls methods found by reflection and cached in
 * ReflectionCache.methodCache under fixed integer ids, so each lookup happens once per process.
 * The companion counters are static state shared by every instance and changed on every decode and
 * call.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.GsonBuilder
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Public calls go through confirmProvisioning, which delegates to postConfirmation.
 */
class ConfirmProvisioningService : BaseService {
    private companion object {
        @JvmStatic
        private var decodeCounter: Int = 0
        @JvmStatic
        private var decodeSeed: Int = 1
        @JvmStatic
        private var callSeed: Int = 1
        @JvmStatic
        private var callCounter: Int = 0
        @JvmStatic
        private var cipherKey: Long = -8471389435418569579L

        // Decodes an obfuscated string; each step runs through reflectively resolved cipher methods
        @JvmStatic
        private fun decode(encoded: String, key: Int, out: Array<Any?>) {
            // decodeCounter and decodeSeed change here and in the second loop, but no decoded
            // character is computed from them.
            decodeCounter = (decodeSeed + 29) % 128
            val chars = encoded.toCharArray()
            decodeSeed = (decodeCounter + 113) % 128
            // PairState holds the key and the shared cursor and is passed as both object arguments
            // to the reflective calls. Neither loop increments state.index itself, so each loop
            // ends only because the cached method 373511451 moves the cursor forward.
            val state = PairState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                val ch = chars[index]
                val value = try {
                    // The lookup arguments come from platform calls with fixed inputs and are
                    // computed only when the cache has no entry. The Method is stored under this
                    // id, so later characters and later decode calls skip loadClass and getMethod.
                    var method = ReflectionCache.methodCache[-68272596]
                    if (method == null) {
                        val classId = Drawable.resolveOpacity(0, 0) + 50
                        val classKey = (KeyEvent.keyCodeFromString("") + 56811).toChar()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            classId, classKey,
                            1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-68272596] = method
                    }
                    (method as Method).invoke(null, ch.code, state, state) as Long
                } catch (e: Throwable) {
                    // Reflection wraps an exception thrown inside the invoked method in
                    // InvocationTargetException. Rethrowing its cause lets the caller see the
                    // original exception, and a Throwable without a cause is rethrown unchanged.
                    throw e.cause ?: e
                }
                // Values are kept as 64-bit Longs here and only cut down to a char in the second
                // pass.
                values[index] = value xor (cipherKey xor 0x35adf9d39a8d45d8L)
                try {
                    // The same cache id is used by both loops, so whichever loop resolves it first
                    // supplies the Method the other one uses.
                    var method = ReflectionCache.methodCache[373511451]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - Gravity.getAbsoluteGravity(0, 0),
                            (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                            View.MeasureSpec.getMode(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: only the low 16 bits of each stored Long become an output char.
            val result = CharArray(length)
            // The first loop left the cursor at chars.size, so it has to be reset before the
            // second loop can start at 0.
            state.index = 0
            while (state.index < chars.size) {
                val index = state.index
                decodeSeed = (decodeCounter + 41) % 128
                result[index] = values[index].toInt().toChar()
                try {
                    var method = ReflectionCache.methodCache[373511451]
                    if (method == null) {
                        val classId = 50 - (Process.myPid() shr 22)
                        val classKey = (56810 - TextUtils.indexOf("", '0')).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            classId, classKey,
                            (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) - 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[373511451] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // decode returns Unit, so the string comes back through out[0], which callers cast to
            // String.
            out[0] = String(result)
        }
    }

    /**
     * BaseService takes both configurations and supplies environmentConfig, defaultHeaders and
     * dataProvider, which the methods below use.
     */
    constructor(
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration
    ) : super(environmentConfig, httpConfig) {
    }

    /**
     * The path does not include the base URL. For example, apiProductPath "/p" and externalAppId
     * "42" give "/p/apps/42/androidConfirmProvisioning". The same path string is passed to
     * createAuthHeader, so the auth value is computed for exactly the path being posted to.
     */
    private suspend fun postConfirmation(request: ProvisioningModel.ConfirmProvisioningRequest): NetworkResult<ProvisioningModel.ConfirmProvisioningResponse> {
        val path = buildString {
            append(environmentConfig.apiProductPath)
            append("/apps/")
            append(environmentConfig.externalAppId)
            append("/androidConfirmProvisioning")
        }

        val endpoint = com.pelvinex.mobileFoundation.dataProvider.Endpoint(environmentConfig.baseUrl + path)

        val builder = defaultHeaders.newBuilder()
        val complexToFloat = TypedValue.complexToFloat(0)
        // TypedValue.complexToFloat(0) is 0.0f, so the sign term is 0 and the key is 47441.
        val headerNameKey = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 47441
        val headerNameOut = arrayOfNulls<Any>(1)
        decode("", headerNameKey, headerNameOut)
        // intern() returns the canonical pooled instance of the decoded text.
        val headerName = (headerNameOut[0] as String).intern()
        val minVolume = AudioTrack.getMinVolume()
        // AudioTrack.getMinVolume() returns 0.0f, so this key is 53377.
        val authParameterKey = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 53377
        val authParameterOut = arrayOfNulls<Any>(1)
        decode("", authParameterKey, authParameterOut)

        val headers = builder
            .add(
                headerName,
                createAuthHeader(
                    (authParameterOut[0] as String).intern(),
                    path
                )
            )
            .build()

        // Serialize the request without HTML escaping
        val body = GsonBuilder()
            .disableHtmlEscaping()
            .create()
            .toJson(request)

        val content = com.pelvinex.mobileFoundation.dataProvider.Content(body)

        // The anonymous TypeToken subclass captures the full generic response type, so Gson can
        // deserialize into ConfirmProvisioningResponse.
        val responseType = object : com.google.gson.reflect.TypeToken<ProvisioningModel.ConfirmProvisioningResponse>() {}.type

        // The NetworkResult from post is returned as is, whether it reports success or failure.
        val result = dataProvider.post<ProvisioningModel.ConfirmProvisioningResponse>(endpoint, headers, content, responseType)
        callCounter = (callSeed + 111) % 128
        return result
    }

    /**
     * Callers pass a ConfirmProvisioningRequest and get back the NetworkResult produced by
     * postConfirmation. callCounter is recomputed from callSeed before and after the request.
     */
    suspend fun confirmProvisioning(request: ProvisioningModel.ConfirmProvisioningRequest): NetworkResult<ProvisioningModel.ConfirmProvisioningResponse> {
        val step = callSeed + 125
        callCounter = step % 128
        if (step % 2 != 0) {
            postConfirmation(request)
            throw NullPointerException()
        }
        val result = postConfirmation(request)
        val nextStep = callSeed + 101
        callCounter = nextStep % 128
        if (nextStep % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
}
