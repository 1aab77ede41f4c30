/*
 * Posts an encrypt-payload request to a backend endpoint built from the environment configuration.
 * The request body is encrypted with encryptBody, an authorization header is added, the reply is
 * read as a BaseEncDataModel envelope, and decode turns it into a result typed as
 * EncryptPayloadResponse. The header name and the key passed to createAuthHeader are not written
 * as literals: the companion's decrypt routine rebuilds each one at runtime from a character table
 * and returns it through a one-element array. decrypt reads and writes the companion fields
 * counter and round, so their state carries over from one call to the next.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CountCell
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.EncryptPayloadRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.EncryptPayloadResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import java.lang.reflect.Type

internal class EncryptPayloadService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) :
    BaseService(configuration, httpConfiguration) {
    suspend fun sendEncryptedPayload(dataRequest: EncryptPayloadRequest):
            NetworkResult<EncryptPayloadResponse> {
        // The same path string is used for the endpoint URL and for createAuthHeader, so the two
        // must stay identical. For example, apiProductPath "p" and externalAppId "a" give
        // "/p/apps/a/vcehEncryptPayload".
        val path = "/" + environmentConfig.apiProductPath + "/apps/" + environmentConfig.externalAppId + "/vcehEncryptPayload"
        val provider: DataProvider = dataProvider
        val endpoint = Endpoint(environmentConfig.baseUrl + path)
        val builder = this.defaultHeaders.newBuilder()
        val headerName = arrayOfNulls<Any>(1)
        decrypt(intArrayOf(), true, null, headerName)
        val authKey = arrayOfNulls<Any>(1)
        // This call passes a non-null mask, which turns on the per-character mask pass inside
        // decrypt. The previous call passes null, so that pass is skipped for the header name.
        decrypt(intArrayOf(), true, "", authKey)
        val headers: Headers =
            builder
                .add((headerName[0] as String).intern(), createAuthHeader((authKey[0] as String).intern(), path)).build()
        val content: Content = encryptBody(dataRequest)
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the provider can
        // deserialize into BaseEncDataModel despite erasure.
        val typeToken = object :
            TypeToken<BaseEncDataModel>() {}
        val type: Type = typeToken.type
        val networkResult = provider.post<BaseEncDataModel>(endpoint, headers, content, type)
        return networkResult.decode(
            EncryptPayloadResponse::class.java
        )
    }

    companion object {
        /**
         * counter and round are shared by every decrypt call and are never reset. Every assignment
         * to them reduces the value modulo 128, so after the first update each stays in 0..127.
         */
        private var counter: Int = 0
        private var round: Int = 1
        /**
         * This is the source character table. decrypt maps every entry, then copies one slice of
         * the mapped result selected by params.
         */
        private val keys: CharArray = charArrayOf()

        // Rebuilds an obfuscated string from the key table and stores it in out[0].
        private fun decrypt(params: IntArray, reverse: Boolean, mask: String?, out: Array<Any?>) {
            // ISO_8859_1 encodes one byte per character, so bytes[pos] lines up with buffer[pos].
            // The mask therefore needs at least length characters.
            val bytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val cell = CountCell()
            val offset = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            var k = keys
            val decoded = CharArray(k.size)
            var i = 0
            // Each key character is mapped through a static method found by reflection. The method
            // is cached in ReflectionCache.methods under a fixed integer key, and the class lookup
            // runs only while that cache slot is empty. Both branches use the same cache slot and
            // the same mapping; they differ only in how i moves.
            while (i < k.size) {
                val step = counter + 13
                round = step % 128
                if (step % 2 == 0) {
                    val key = k[i]
                    decoded[i] = try {
                        val methods = ReflectionCache.methods
                        var method = methods[1076034269]
                        if (method == null) {
                            val first = KeyEvent.getModifierMetaStateMask().toByte() + 51
                            val second = (View.combineMeasuredStates(0, 0) + 56811).toChar()
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = (ReflectionCache.loadClass(first, second, 1 - uptimeMillis.compareTo(0L)) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            methods[1076034269] = method
                        }
                        (method as Method).invoke(null, key.code) as Char
                    } catch (e: Throwable) {
                        // Method.invoke wraps any exception thrown by the target in an
                        // InvocationTargetException. Rethrowing its cause surfaces the target's
                        // own exception.
                        throw e.cause ?: e
                    }
                    i = i shr 1
                } else {
                    val key = k[i]
                    decoded[i] = try {
                        val methods = ReflectionCache.methods
                        var method = methods[1076034269]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                49 - ExpandableListView.getPackedPositionChild(0L),
                                (Color.green(0) + 56811).toChar(),
                                ViewConfiguration.getLongPressTimeout() shr 16
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            methods[1076034269] = method
                        }
                        (method as Method).invoke(null, key.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
            }
            // The remaining steps run in a fixed order: slice, mask chain, rotation, reversal,
            // shift. Rotation and reversal give different results if swapped, so the order must be
            // kept.
            k = decoded
            var buffer = CharArray(length)
            // This takes length characters starting at offset. For example, offset 3 and length 4
            // copy decoded[3] through decoded[6].
            System.arraycopy(k, offset, buffer, 0, length)
            if (bytes != null) {
                val result = CharArray(length)
                cell.index = 0
                counter = (round + 71) % 128
                var prev = '\u0000'
                while (cell.index < length) {
                    round = (counter + 97) % 128
                    val pos = cell.index
                    if (bytes[pos].toInt() == 1) {
                        val current = buffer[pos]
                        result[pos] = try {
                            val methods = ReflectionCache.methods
                            var method = methods[1369039990]
                            if (method == null) {
                                val first = TextUtils.getCapsMode("", 0, 0) + 50
                                val second = (Gravity.getAbsoluteGravity(0, 0) + 56811).toChar()
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val loaded = ReflectionCache.loadClass(first, second, 1 - zoomControlsTimeout.compareTo(0L)) as Class<*>
                                method = loaded.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methods[1369039990] = method
                            }
                            (method as Method).invoke(null, current.code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current = buffer[pos]
                        result[pos] = try {
                            val methods = ReflectionCache.methods
                            var method = methods[481536309]
                            if (method == null) {
                                val loaded = ReflectionCache.loadClass(
                                    50 - ExpandableListView.getPackedPositionType(0L),
                                    ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 56811).toChar(),
                                    ViewConfiguration.getPressedStateDuration() shr 16
                                ) as Class<*>
                                method = loaded.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                methods[481536309] = method
                            }
                            (method as Method).invoke(null, current.code, prev.code) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    // prev takes the character just produced, so the next position is combined
                    // with it.
                    prev = result[cell.index]
                    // Nothing else in this loop changes cell.index. The loop therefore ends only
                    // if this reflected call, which receives cell for both arguments, advances the
                    // index.
                    try {
                        val methods = ReflectionCache.methods
                        var method = methods[-1445148684]
                        if (method == null) {
                            val first = 49 - TextUtils.indexOf("", '0', 0, 0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            method = (ReflectionCache.loadClass(
                                first,
                                (56812 - zoomControlsTimeout.compareTo(0L)).toChar(),
                                -1 - TextUtils.indexOf("", '0', 0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            methods[-1445148684] = method
                        }
                        (method as Method).invoke(null, cell, cell)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                buffer = result
            }
            // This rotates the buffer left by rotation places. With "abcde" and rotation 2,
            // copy[0..1] "ab" moves to the end and copy[2..4] "cde" moves to the front, giving
            // "cdeab". If rotation exceeds length, split becomes negative and arraycopy throws.
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(buffer, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, buffer, split, rotation)
                System.arraycopy(copy, rotation, buffer, 0, split)
            }
            // Continuing the example, "cdeab" reverses to "baedc". round is updated on each
            // iteration here but does not affect the output.
            if (reverse) {
                val reversed = CharArray(length)
                cell.index = 0
                while (cell.index < length) {
                    round = (counter + 61) % 128
                    reversed[cell.index] = buffer[length - cell.index - 1]
                    cell.index++
                }
                buffer = reversed
            }
            // This subtracts shift from each character code. With shift 3, 'd' becomes 'a'. The
            // body reads params[2], which is the same value as shift.
            if (shift > 0) {
                cell.index = 0
                while (cell.index < length) {
                    buffer[cell.index] = buffer[cell.index] - params[2]
                    cell.index++
                }
            }
            // The caller receives the result only through out[0] and casts it to String.
            out[0] = String(buffer)
        }
    }
}
