/*
 * Fetches provisioning status with a GET request to a path built from the environment
 * configuration and a path segment supplied by the caller. The extra header's name and one
 * argument for createAuthHeader are computed on each call by the companion's decode routine.
 * decode copies a key string and a table string, adjusts one character of each, and then decodes
 * the input one character at a time. For each character it calls reflectively resolved methods on
 * an IndexedChar cursor to pick indices and update that cursor. It rewrites the key and table
 * arrays as it goes, so every output character depends on all the characters before it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * fetchStatus is the only public operation.
 */
class ProvisioningStatusService : BaseService {
    private companion object {
        @JvmStatic
        private var decodeCounter: Int = 0
        @JvmStatic
        private var decodeSeed: Int = 1
        /**
         * keyInt, keyLong and keyChar are each XORed with the 64-bit mask in decode and folded
         * into every output character.
         */
        @JvmStatic
        private var keyInt: Int = 1923284118
        @JvmStatic
        private var callSeed: Int = 1
        @JvmStatic
        private var callCounter: Int = 0
        @JvmStatic
        private var keyLong: Long = 8231936736146224218L
        @JvmStatic
        private var keyChar: Char = '\ufc96'

        // Decodes an obfuscated string; each step runs through reflectively resolved cipher methods
        @JvmStatic
        private fun decode(keyText: String, tableShift: Int, keyMask: Char, tableText: String, encoded: String, out: Array<Any?>) {
            // decodeCounter and decodeSeed are updated during decoding, but no output character is
            // computed from them.
            val data = encoded.toCharArray()
            decodeCounter = (decodeSeed + 99) % 128
            val tableChars = tableText.toCharArray()
            val keyChars = keyText.toCharArray()
            val state = IndexedChar()
            val keyLength = keyChars.size
            val keys = CharArray(keyLength)
            val tableLength = tableChars.size
            val table = CharArray(tableLength)
            // These are working copies, because keys and table are rewritten while decoding runs.
            System.arraycopy(keyChars, 0, keys, 0, keyLength)
            System.arraycopy(tableChars, 0, table, 0, tableLength)
            // keyText must have at least one character and tableText at least three, or these
            // writes throw ArrayIndexOutOfBoundsException.
            keys[0] = (keys[0].code xor keyMask.code).toChar()
            // tableShift.toChar() keeps only the low 16 bits of the shift. For example, a shift of
            // 65541 adds 5.
            table[2] = (table[2].code + tableShift.toChar().code).toChar()
            val length = data.size
            val result = CharArray(length)
            val mask = 0x94a1474372a2fc96uL.toLong()
            state.index = 0
            // Unlike the other decoder, this loop moves the cursor forward itself, at the end of
            // each iteration.
            while (state.index < length) {
                decodeSeed = (decodeCounter + 103) % 128
                // first and second are indices returned by reflective calls on the cursor. first
                // indexes table; second indexes both keys and table, so both values must be in
                // range for those arrays.
                val first = try {
                    var method = ReflectionCache.methodCache[-1469791320]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val classId = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 50
                        val classKey = (56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        method = (ReflectionCache.loadClass(
                            classId, classKey,
                            (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) - 1
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-1469791320] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second = try {
                    var method = ReflectionCache.methodCache[-1892493146]
                    if (method == null) {
                        val classId = 50 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val classKey = (56811 - ExpandableListView.getPackedPositionGroup(0L)).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            classId, classKey,
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methodCache[-1892493146] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // state.index % 4 means keys must have at least four entries.
                val mixed = keys[state.index % 4].code * 32718
                val tableChar = table[first]
                // This call gets the cursor, the mixed key value and table[first]. The
                // state.current read further down is whatever the cursor holds after the
                // reflective calls.
                try {
                    var method = ReflectionCache.methodCache[419173508]
                    if (method == null) {
                        val classId = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val cipherClass = ReflectionCache.loadClass(
                            classId,
                            ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 56810).toChar(),
                            Color.green(0)
                        ) as Class<*>
                        method = cipherClass.getMethod("", Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[419173508] = method
                    }
                    (method as Method).invoke(null, state, mixed, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondMixed = keys[second].code * 32718
                // table[first] is read again here, even though table[second] is the slot that gets
                // replaced.
                val secondTableChar = table[first]
                val swapped = try {
                    var method = ReflectionCache.methodCache[1621945181]
                    if (method == null) {
                        val classId = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val classKey = (56811 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar()
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val cipherClass = ReflectionCache.loadClass(
                            classId, classKey,
                            if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                        ) as Class<*>
                        method = cipherClass.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[1621945181] = method
                    }
                    (method as Method).invoke(null, secondMixed, secondTableChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back into table and keys feeds each character's result into later
                // characters, so decoding only works from index 0 upward, in order.
                table[second] = swapped
                val current = state.current
                keys[second] = current
                val index = state.index
                // The output is an XOR of the current char, the data char and the three companion
                // keys, each first XORed with mask. Because of the final toInt().toChar(), only
                // the low 16 bits of each term affect the result.
                result[index] = ((current.code xor data[index].code).toLong() xor
                        (keyLong xor mask) xor
                        (keyInt.toLong() xor mask).toInt().toLong() xor
                        (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
            }
            val decoded = String(result)
            // The result goes back through out[0], and callers cast it to String.
            decodeCounter = (decodeSeed + 65) % 128
            out[0] = decoded
        }
    }

    constructor(
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration
    ) : super(environmentConfig, httpConfig) {
    }

    /**
     * provisioningPath is appended after the configured product path and app id. The complete
     * path, without the base URL, is also what createAuthHeader receives.
     */
    suspend fun fetchStatus(provisioningPath: String): NetworkResult<ProvisioningModel.ProvisionResponse> {
        val path = buildString {
            append(environmentConfig.apiProductPath)
            append("")
            append(environmentConfig.externalAppId)
            append("")
            append(provisioningPath)
        }

        val endpoint = com.pelvinex.mobileFoundation.dataProvider.Endpoint(environmentConfig.baseUrl + path)

        val builder = defaultHeaders.newBuilder()
        // Color.green(0) is 0, so the shift is exactly -837760353. decode keeps only its low 16
        // bits.
        val headerNameShift = -837760353 - Color.green(0)
        val headerNameMask = (54761 - TextUtils.getOffsetAfter("", 0)).toChar()
        val headerNameOut = arrayOfNulls<Any>(1)
        decode("", headerNameShift, headerNameMask, "", "", headerNameOut)
        val headerName = (headerNameOut[0] as String).intern()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A positive zoom-controls timeout adds 1 to the shift; a zero timeout adds nothing.
        val authParameterShift = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 275189606
        val authParameterMask = (7479 - ExpandableListView.getPackedPositionType(0L)).toChar()
        val authParameterOut = arrayOfNulls<Any>(1)
        decode("", authParameterShift, authParameterMask, "", "", authParameterOut)

        val headers = builder
            .add(
                headerName,
                createAuthHeader((authParameterOut[0] as String).intern(), path)
            )
            .build()

        val responseType = object : com.google.gson.reflect.TypeToken<ProvisioningModel.ProvisionResponse>() {}.type
        // The NetworkResult from get is returned unchanged, and callCounter is updated from
        // callSeed before it is returned.
        val result = dataProvider.get<ProvisioningModel.ProvisionResponse>(endpoint, headers, responseType)
        val step = callSeed + 17
        callCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }
}
