/*
 * Holds a product code, client identifier and application identifier under snake_case JSON names
 * for Gson. When no product code is passed, the default is built by a private companion routine
 * from a stored character sequence and then interned. The routine permutes the input with
 * CharPermuter, rewrites every character after the first four through a reflectively loaded
 * method, and advances a shared CharPermuter cursor through a second one. Both looked-up methods
 * are kept in ReflectionCache.methodCache, so later characters and calls reuse them.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.ImageFormat
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

/**
 * Represents the tenancy context.
 *
 * This class stores the product code, the client identifier and the application identifier.
 */
data class TenancyContext(
    /**
     * The product code. Defaults to a value stored in encoded form if not specified.
     */
    @SerializedName("product_code")
    val productCode: String = decodeString("\u1c81\u1cc5\u3b85\u70f0\u47e6\ud1ff\u94ee", 1 - Color.blue(0)).intern(),

    /**
     * The client identifier (optional).
     */
    @SerializedName("client_id")
    val clientId: String? = null,

    /**
     * The application identifier (optional).
     */
    @SerializedName("app_id")
    val appId: String? = null

) {
    private companion object {
        private const val KEY = -3747806285939325565L

        // Decodes an encoded string; the per-character work is done by methods loaded through reflection.
        private fun decodeString(encoded: String, seed: Int): String {
            val input = encoded.toCharArray()
            val state = CharPermuter()
            val chars = CharPermuter.permute(KEY xor 0x115ecac6fe020ea6L, input, seed)
            // The first four characters are never rewritten; they serve as the mixing prefix and
            // are dropped from the result.
            state.index = 4
            while (state.index < chars.size) {
                val index = state.index
                state.position = index - 4
                // Each character is XORed with one of the four prefix characters, for example
                // index 6 with index 2.
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val position = (index - 4).toLong()
                val cache = ReflectionCache.methodCache
                val decoded: Char
                try {
                    var method = cache[-913542136]
                    if (method == null) {
                        val type = ReflectionCache.loadClass(
                            2922 - View.combineMeasuredStates(0, 0),
                            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 48
                        ) as Class<*>
                        val longType = java.lang.Long.TYPE
                        method = type.getMethod("D", longType, longType, longType)
                        // Caching under a fixed key lets the remaining characters skip the class
                        // and method lookup.
                        cache[-913542136] = method
                    }
                    decoded = (method as Method).invoke(null, mixed, position, KEY) as Char
                } catch (e: Throwable) {
                    // Reflection wraps failures, so the underlying cause is rethrown when present.
                    throw e.cause ?: e
                }
                chars[index] = decoded
                // advances the decoding cursor
                try {
                    // Nothing else in the loop changes state.index, so the loop ends only when
                    // this call moves it past the array end.
                    var method = cache[1524650808]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            2969 - (ViewConfiguration.getTapTimeout() shr 16),
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 47
                        ) as Class<*>).getMethod("B", Any::class.java, Any::class.java)
                        cache[1524650808] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A seven-character array yields a three-character string.
            return String(chars, 4, chars.size - 4)
        }
    }
}
