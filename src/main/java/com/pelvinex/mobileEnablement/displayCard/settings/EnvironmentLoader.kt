/*
 * EnvironmentLoader's companion resolves a device id for InAppSdkController by trying three
 * sources in order. It first uses the id already stored on the controller, then an entry of the
 * config's otherInfo map under a key built by decodeChars, and last a ProfilingRunner run against
 * the profiler settings for the configured environment. A value from either of the last two
 * sources is written back with setDeviceId, so a later call stops at the first check when that
 * value is non-empty. decodeChars builds strings one character at a time through helpers found by
 * reflection and cached in ReflectionCache, and decodeRaw supplies those helpers' method names
 * from tableBytes.
 */
package com.pelvinex.mobileEnablement.displayCard.settings

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.environment.EnvironmentProvider
import com.pelvinex.mobileEnablement.displayCard.environment.SDKProfilerConfig
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingResult
import com.pelvinex.mobileEnablement.displayCard.profilingapi.ProfilingRunner
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import java.lang.reflect.Method

internal class EnvironmentLoader {

    /**
     * All state lives in this companion, so the counters and tables are shared by every caller in
     * the process.
     */
    companion object LoaderCompanion {
        var tableSize: Int = 56
        var tableBytes: ByteArray? = ByteArray(0)

        private var phaseA: Int = 0
        private var phaseB: Int = 1
        private var seqIndex: Int = 0
        private var seqFlag: Int = 1
        /**
         * This value is passed as the second argument of the per-character helper, so changing it
         * changes every character decodeChars produces.
         */
        private var seqSeed: Int = -1493266088

        // Returns the cached value, else the one found in otherInfo, else the one fetched by the profiler.
        suspend fun resolveInfoValue(context: Context): String {
            val holder = InAppSdkController
            // An empty id counts as unset, which sends the call on to the map lookup.
            if (holder.getDeviceId().length > 0) {
                seqFlag = (seqIndex + 71) % 128
                return holder.getDeviceId()
            }
            val stringBox = arrayOfNulls<Any>(1)
            decodeChars(3, 12, true, 129, "", stringBox)
            val infoKey = (stringBox[0] as String).intern()
            val envInfo = holder.getInAppConfig().otherInfo
            // The entry must exist and its string form must be non-empty before it is used; the
            // map value is converted with toString three times.
            if (envInfo != null && envInfo.containsKey(infoKey) && envInfo.get(infoKey).toString().length > 0) {
                seqIndex = (seqFlag + 43) % 128
                holder.setDeviceId(envInfo.get(infoKey).toString())
                return envInfo.get(infoKey).toString()
            }
            val environmentLoader = ProfilingRunner()
            // The environment named in the controller's config picks which SDKProfilerConfig the
            // request is built from.
            val profilerRequest = buildRequest(EnvironmentProvider.decoder.profilerConfigFor(holder.getInAppConfig().environment), context)
            // The cast throws ClassCastException if the runner returns anything other than a
            // ProfilingResult.
            val profilingResult = environmentLoader.profile(profilerRequest) as ProfilingResult
            // An empty result is stored too, but because the first check needs a length above 0,
            // the next call will profile again.
            holder.setDeviceId(profilingResult.resultValue)
            return profilingResult.resultValue
        }

        private fun buildRequest(config: SDKProfilerConfig, context: Context): ProfilingConfig {
            // Only the profile id, server URL and network timeout are copied from the config,
            // together with the caller's context.
            val profilerRequest = ProfilingConfig(context, config.getProfileId(), config.getServerUrl(), config.getNetworkTimeOut())
            seqIndex = (seqFlag + 99) % 128
            return profilerRequest
        }

        // Decodes an obfuscated string into out[0]; the per-char steps go through reflected helpers.
        private fun decodeChars(shift: Int, length: Int, reverse: Boolean, offset: Int, source: String?, out: Array<Any?>) {
            val chars = if (source != null) {
                phaseA = (phaseB + 23) % 128
                source.toCharArray()
            } else {
                null
            }
            val state = DecodeState()
            var cs = CharArray(length)
            state.index = 0
            while (state.index < length) {
                phaseB = (phaseA + 99) % 128
                val position = state.index
                // source must be non-null and hold at least length characters whenever length is
                // above 0.
                state.current = chars!![position]
                cs[position] = (offset + state.current.code).toChar()
                val encoded = cs[position]
                val decoded = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = seqSeed
                    args[0] = encoded.code
                    var method = ReflectionCache.methodCache[-7365674]
                    if (method == null) {
                        val scrollBase = (ViewConfiguration.getScrollBarSize() shr 8) + 2301
                        val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val owner = ReflectionCache.loadClass(
                            scrollBase,
                            (5200 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(),
                            TextUtils.indexOf("", '0', 0, 0) + 49
                        ) as Class<*>
                        val nameBox = arrayOfNulls<Any>(1)
                        decodeRaw(1, 0, 0, nameBox)
                        method = owner.getMethod(nameBox[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache[-7365674] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // The reflection wrapper is unwrapped so that callers see the helper's own
                    // exception.
                    throw e.cause ?: e
                }
                cs[position] = decoded
                // Advances state.index.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    var method = ReflectionCache.methodCache[1162980517]
                    if (method == null) {
                        val complexValue = TypedValue.complexToFloat(0)
                        val owner = ReflectionCache.loadClass(
                            848 - (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1),
                            KeyEvent.normalizeMetaState(0).toChar(),
                            47 - KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        val nameBox = arrayOfNulls<Any>(1)
                        decodeRaw(0, 0, 0, nameBox)
                        method = owner.getMethod(nameBox[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            if (shift > 0) {
                state.shift = shift
                val cs2 = CharArray(length)
                System.arraycopy(cs, 0, cs2, 0, length)
                // The first shift characters move to the end, which is a left rotation, and this
                // needs shift to be no greater than length.
                System.arraycopy(cs2, 0, cs, length - state.shift, state.shift)
                System.arraycopy(cs2, state.shift, cs, 0, length - state.shift)
            }
            if (reverse) {
                phaseB = (phaseA + 35) % 128
                val cs2 = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    phaseB = (phaseA + 83) % 128
                    val position = state.index
                    cs2[position] = cs[length - position - 1]
                    // Advances state.index.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        // This key is the same one used by the first loop, so the helper cached
                        // there is reused and this lookup runs only when nothing has been cached
                        // yet.
                        var method = ReflectionCache.methodCache[1162980517]
                        if (method == null) {
                            val owner = ReflectionCache.loadClass(
                                847 - TextUtils.indexOf("", '0'),
                                (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                                47 - TextUtils.indexOf("", "")
                            ) as Class<*>
                            val nameBox = arrayOfNulls<Any>(1)
                            decodeRaw(0, 0, 0, nameBox)
                            method = owner.getMethod(nameBox[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[1162980517] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                cs = cs2
            }
            out[0] = String(cs)
        }

        // Builds a short string from tableBytes into out[0].
        private fun decodeRaw(base: Int, step: Int, count: Short, out: Array<Any?>) {
            var idx = 4 - step * 2
            val scaled = count * 4
            var interVal = 116 - base
            val bytes = tableBytes
            val tmp = ByteArray(1 - scaled)
            val len = 0 - scaled
            var index: Int
            // With count 0 the loop returns after its first write, before any table read, so a
            // null table only works in that case.
            if (bytes == null) {
                val start = idx
                index = 0
                idx++
                interVal = len + start
            } else {
                index = 0
            }
            while (true) {
                tmp[index] = interVal.toByte()
                if (index == len) {
                    // ISO-8859-1 turns each byte into one character with the same code.
                    out[0] = String(tmp, Charsets.ISO_8859_1)
                    return
                }
                index++
                val next = bytes!![idx]
                idx++
                interVal += next
            }
        }
    }
}
