/*
 * Reports a provisioning failure in two steps: it maps the logger error through VPErrorMapper and
 * sends an analytics device event with the mapped code, description and wallet code name. It then
 * switches to the main dispatcher and hands the same mapped error to ErrorDispatchCoroutine. The
 * device string for the event comes from the companion's decodeString. decodeString rebuilds text
 * from a char array by resolving methods reflectively through ReflectionCache, decoding chars in
 * pairs against a substitution grid, and XORing every result. The companion's counters and key
 * fields live in the object rather than in any instance, so all calls share them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError as TlcmPlugError
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Method

/**
 * Holds the error to report and the handler whose walletCode and responder are read.
 */
internal class ErrorLogCoroutine(
    private val logger: TlcmPlugError,
    private val handler: TokenProvisioningHandler
) {
    suspend fun reportError(scope: CoroutineScope) {
        // The same mapped result feeds both the analytics event and the responder, so they always
        // report the same code and description.
        val errorResult = VPErrorMapper.mapProvisioningResult(logger)
        // The key and length arguments are computed from platform calls on each call. The decoded
        // text is interned, so repeated reports share one String instance.
        decodeString("", ((((Process.myPid() shr 22) + 125).toByte()).toInt()).toByte(), 17 - TextUtils.lastIndexOf("", '0')).intern().let { device ->
            MepAnalyticsReporter.trackDeviceEvent(device, errorResult.code, errorResult.description, ProvisionStatusMapper.walletCodeName(handler.walletCode))
        }
        // Move callback to Main
        withContext(Dispatchers.Main) {
            // Dispatch starts only after tracking returns, and withContext suspends reportError
            // until onError has run on the main thread.
            ErrorDispatchCoroutine(handler, errorResult).runSuspend(this)
        }
    }
    private companion object {
        /**
         * Updated as (other counter + constant) % 128, so it stays in 0..127. The counters are
         * only read to update each other and for the parity branch on odd-length input.
         */
        @JvmStatic
        private var counter3: Int = 1
        /**
         * Source chars for the substitution alphabet. Its size sets the size of subs, so while it
         * is empty, subs is empty too.
         */
        @JvmStatic
        private var keyChars: CharArray = charArrayOf()
        @JvmStatic
        private var counter2: Int = 0
        /**
         * Passed through the reflected single-int method to produce keySize, the grid width.
         */
        @JvmStatic
        private var keyChar: Char = '\u0500'

        // Decodes an obfuscated string constant
        private fun decodeString(cipher: String, secretKey: Byte, redundancy: Int): String {
            return try {
                this.counter3 = (this.counter2 + 61) % 128
                val str: CharArray = cipher.toCharArray()
                // Carries the current pair index, the pair's two chars and their row and column
                // positions between this method and the reflected helpers.
                val state = ScanState()
                // the substitution alphabet is translated through a runtime-loaded mapping
                val subs: CharArray = CharArray(keyChars.size).also { keySet ->
                    var keyIdx: Int = 0
                    // Maps each keyChars entry through the reflected method into subs at the same
                    // index, so subs[i] always comes from keyChars[i].
                    while (keyIdx < keySet.size) {
                        counter2 = (counter3 + 29) % 128
                        val mapped: Char = try {
                            // The method is looked up once per cache key and stored back, so later
                            // chars and later calls skip loadClass and getMethod.
                            var method = ReflectionCache.methodCache[1076004478]
                            if (method == null) {
                                val maxVolume = AudioTrack.getMaxVolume()
                                method = (ReflectionCache.loadClass(
                                    (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50,
                                    (ImageFormat.getBitsPerPixel(0) + 56812).toChar(),
                                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1
                                ) as Class<*>).getMethod("", Integer.TYPE)
                                ReflectionCache.methodCache[1076004478] = method
                            }
                            (method as Method).invoke(null, keyChars[keyIdx].code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps exceptions thrown by the target in
                            // InvocationTargetException. Rethrowing the cause surfaces the
                            // target's own exception, falling back to e when there is no cause.
                            throw e.cause ?: e
                        }
                        keySet[keyIdx] = mapped
                        keyIdx++
                        counter3 = (counter2 + 71) % 128
                    }
                }
                val additionalSecretKey: Char = try {
                    // This lookup shares its cache key with the alphabet lookup above, so
                    // whichever lookup runs first decides which Method both of them use.
                    var method = ReflectionCache.methodCache[1076004478]
                    if (method == null) {
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 50,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56811).toChar(),
                            ViewConfiguration.getDoubleTapTimeout() shr 16
                        ) as Class<*>).getMethod("", Integer.TYPE)
                        ReflectionCache.methodCache[1076004478] = method
                    }
                    (method as Method).invoke(null, keyChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // keySize is the row width of the grid: a flat index into subs is row * keySize +
                // column.
                val keySize: Int = additionalSecretKey.code
                val n: CharArray = CharArray(redundancy).also { data ->
                    var limit: Int
                    // if the length is odd, the last character is only shifted by the key
                    if (redundancy % 2 != 0) {
                        // The branch is chosen by the counter's parity, not by the input.
                        val parity = counter3 + 31
                        counter2 = parity % 128
                        if (parity % 2 != 0) {
                            limit = redundancy + 53
                            data[limit] = (str[limit].code + secretKey).toChar()
                        } else {
                            // The unpaired char is at redundancy - 1; setting limit to that index
                            // stops the pair loop just before it.
                            limit = redundancy - 1
                            data[limit] = (str[limit].code - secretKey).toChar()
                        }
                    } else {
                        // With an even length, every char belongs to a pair.
                        limit = redundancy
                    }
                    // With fewer than two chars in paired range, no pair is decoded and only the
                    // XOR pass below applies.
                    if (limit > 1) {
                        counter3 = (counter2 + 45) % 128
                        // The index lives in state so the reflected helpers can read the current
                        // position.
                        state.index = 0
                        // decode the input pairwise
                        while (state.index < limit) {
                            val i = state.index
                            val c = str[i]
                            state.firstChar = c
                            val c2 = str[i + 1]
                            state.secondChar = c2
                            // Equal chars can't be placed by the grid rule, so both are shifted
                            // down by secretKey instead. For example, 'd','d' with key 3 become
                            // 'a','a'.
                            if (c == c2) {
                                data[i] = (c.code - secretKey).toChar()
                                data[i + 1] = (c2.code - secretKey).toChar()
                            } else {
                                // The branches below read the row and column fields of state after
                                // this call.
                                val columnCheck: Int = try {
                                    val args = arrayOf<Any?>(
                                        state, state, keySize, state, state, keySize,
                                        state, state, keySize, state, state, keySize, state
                                    )
                                    var method = ReflectionCache.methodCache[1009077619]
                                    if (method == null) {
                                        val loaded = ReflectionCache.loadClass(
                                            50 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                            (56811 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                            -1 - TextUtils.indexOf("", '0', 0, 0)
                                        ) as Class<*>
                                        val intType = Integer.TYPE
                                        method = loaded.getMethod(
                                            "",
                                            Any::class.java, Any::class.java, intType,
                                            Any::class.java, Any::class.java, intType,
                                            Any::class.java, Any::class.java, intType,
                                            Any::class.java, Any::class.java, intType,
                                            Any::class.java
                                        )
                                        ReflectionCache.methodCache[1009077619] = method
                                    }
                                    (method as Method).invoke(null, *args) as Int
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // secondColumn is read after the helper call, and it is also the
                                // value the same-row branch shifts.
                                val secondColumn = state.secondColumn
                                // When the helper's result equals secondColumn, a second helper
                                // supplies the first char's flat index. The second char's index is
                                // computed directly.
                                if (columnCheck == secondColumn) {
                                    val firstIndex: Int = try {
                                        val args = arrayOf<Any?>(
                                            state, state, keySize, keySize, state, state,
                                            keySize, keySize, state, keySize, state
                                        )
                                        var method = ReflectionCache.methodCache[-1161068389]
                                        if (method == null) {
                                            val loaded = ReflectionCache.loadClass(
                                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 50,
                                                (56811 - View.combineMeasuredStates(0, 0)).toChar(),
                                                KeyEvent.getModifierMetaStateMask().toByte() + 1
                                            ) as Class<*>
                                            val intType = Integer.TYPE
                                            method = loaded.getMethod(
                                                "",
                                                Any::class.java, Any::class.java, intType, intType,
                                                Any::class.java, Any::class.java, intType, intType,
                                                Any::class.java, intType, Any::class.java
                                            )
                                            ReflectionCache.methodCache[-1161068389] = method
                                        }
                                        (method as Method).invoke(null, *args) as Int
                                    } catch (e: Throwable) {
                                        throw e.cause ?: e
                                    }
                                    // Row-major index: with keySize 5, row 2 and column 3 give 2 *
                                    // 5 + 3 = 13.
                                    val secondIndex = state.secondRow * keySize + state.secondColumn
                                    val pos = state.index
                                    data[pos] = subs[firstIndex]
                                    data[pos + 1] = subs[secondIndex]
                                } else {
                                    val firstRow = state.firstRow
                                    val secondRow = state.secondRow
                                    // Pairs in one row are decoded by moving each char one column
                                    // left within that row.
                                    if (firstRow == secondRow) {
                                        // same row: shift both columns back by one
                                        state.firstColumn = (state.firstColumn + keySize - 1) % keySize
                                        val firstColumn = state.firstColumn
                                        state.secondColumn = (secondColumn + keySize - 1) % keySize
                                        val shiftedSecondColumn = state.secondColumn
                                        val pos = state.index
                                        data[pos] = subs[firstRow * keySize + firstColumn]
                                        data[pos + 1] = subs[secondRow * keySize + shiftedSecondColumn]
                                    } else {
                                        // different rows: swap the columns
                                        val secondIndex = secondRow * keySize + state.firstColumn
                                        val pos = state.index
                                        data[pos] = subs[firstRow * keySize + secondColumn]
                                        data[pos + 1] = subs[secondIndex]
                                    }
                                }
                            }
                            // Each step consumes two chars, so an even limit gives limit / 2
                            // pairs.
                            state.index += 2
                        }
                    }

                    // The XOR pass covers all redundancy chars, including the odd trailing one. It
                    // runs after the grid step, so it applies to the grid output.
                    var i = 0
                    while (i < redundancy) {
                        data[i] = (data[i].code xor 13722).toChar()
                        i++
                    }
                }
                // The result has exactly redundancy chars, whatever the length of cipher.
                String(n)
            } catch (e: Throwable) {
                // Failures are rethrown unchanged, so reportError throws before tracking and
                // dispatch, and the responder is not called.
                throw e
            }
        }
    }
}
