/*
 * Routes an activity result to per-outcome suspend handlers and, on cancellation, logs a message
 * built by a character-level string decoder in the companion object. The decoder copies its key
 * and table, then walks the data one character at a time. At each position it calls reflectively
 * resolved static methods, and their Method objects are cached in ReflectionCache.methodCache
 * under fixed integer keys. The companion's mutable fields are shared by every call: compare and
 * ceil are rewritten on entry, inside the loop and on exit, while state, hashCode and coerceAtMost
 * feed every output character. The three outcome handlers have empty bodies, so only the cancel
 * path does visible work.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.coroutineScope

/**
 * Declares no abstract members, so a subclass has nothing to implement; all result dispatch here
 * is private.
 */
abstract class PushProvisioningHandler {

    companion object {
        /**
         * Shared across all decoder calls and never reset, so each call's entry and exit checks
         * depend on the values left by the previous call.
         */
        private var compare: Int = 0
        private var ceil: Int = 1
        private var coerceAtMost: Char = '\ufc96'
        private var state: Long = -449186002287117862L
        private var hashCode: Int = 1923284118

        // Decodes an obfuscated string and stores the result in out[0].
        private fun decryptString(key: String, offset: Int, mask: Char, table: String, data: String, out: Array<Any?>) {
            // Worked example for a first call: ceil is 1, so entry is 96, which is even, and no
            // exception is thrown; compare becomes 0.
            val entry = ceil + 95
            compare = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val dataChars = data.toCharArray()
            val tableChars = table.toCharArray()
            val keyChars = key.toCharArray()
            compare = (ceil + 51) % 128
            val pos = IndexedChar()
            val keyCopy = CharArray(keyChars.size)
            val tableCopy = CharArray(tableChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableChars.size)
            // Only the copies are altered, which needs at least one key character and at least
            // three table characters, or indexing fails.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset).toChar()
            val output = CharArray(dataChars.size)
            pos.size = 0
            ceil = (compare + 123) % 128
            while (pos.size < dataChars.size) {
                ceil = (compare + 105) % 128
                // Each lookup below resolves a class and a method on first use and stores the
                // method under its integer key, so later positions and later calls skip
                // resolution.
                val cache = ReflectionCache.methodCache
                val first: Int
                try {
                    val args = arrayOf<Any?>(pos)
                    var method = cache[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 51,
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 56811).toChar(),
                            Color.green(0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        cache[-1469791320] = method
                    }
                    first = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap thrown errors, so the underlying cause is rethrown
                    // when there is one.
                    throw e.cause ?: e
                }
                val second: Int
                try {
                    val args = arrayOf<Any?>(pos)
                    var method = cache[-1892493146]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            51 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (56811 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        cache[-1892493146] = method
                    }
                    second = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Uses pos.size % 4 to cycle through the first four key characters; for example,
                // position 5 reads keyCopy[1].
                val keyProduct = keyCopy[pos.size % 4].code * 32718
                val tableChar = tableCopy[first]
                try {
                    val args = arrayOf<Any?>(pos, keyProduct, tableChar.code)
                    var method = cache[419173508]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionCache.resolveClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 49,
                            (56811 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                            -1 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        method = owner.getMethod("", Any::class.java, Integer.TYPE, Integer.TYPE)
                        cache[419173508] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The indexes first and second come from the reflective calls above, so they must
                // fall inside tableCopy and keyCopy.
                val keyProduct2 = keyCopy[second].code * 32718
                val tableChar2 = tableCopy[first]
                val replacement: Char
                try {
                    val args = arrayOf<Any?>(keyProduct2, tableChar2.code)
                    var method = cache[1621945181]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            TextUtils.indexOf("", '0') + 1
                        ) as Class<*>
                        method = owner.getMethod("", Integer.TYPE, Integer.TYPE)
                        cache[1621945181] = method
                    }
                    replacement = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back into the working copies makes each later position depend on every
                // earlier one, so positions cannot be decoded out of order.
                tableCopy[second] = replacement
                val current = pos.value
                keyCopy[second] = current
                val index = pos.size
                // The data character is XORed with pos.value, and with state, hashCode and
                // coerceAtMost, each of which is first XORed with the same long constant; the low
                // 16 bits become the output character.
                output[index] = ((current.code xor dataChars[index].code).toLong()
                        xor (state xor -0x6b5eb8bc8d5d036aL)
                        xor (hashCode.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toLong()
                        xor (coerceAtMost.code.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toChar().code.toLong()
                        ).toInt().toChar()
                // Advancing pos.size is the only step that moves the loop forward, and it also
                // selects the next output slot.
                pos.size = index + 1
            }
            val decoded = String(output)
            // Continuing the first-call trace: compare becomes 52, then ceil becomes 29 inside the
            // loop, so exit is 116, which is even, and the result is stored. With empty data, ceil
            // stays 47 and exit is 134, which is also even.
            val exit = ceil + 87
            compare = exit % 128
            if (exit % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            // Callers read out[0] as a String, so this store must happen before they cast it.
            out[0] = decoded
        }
    }

    /**
     * Runs the chosen handler inside coroutineScope, so this call returns only after that handler
     * and any children it launches finish.
     */
    private suspend fun onActivityResultReceived(resultCode: Int, primaryFlag: Boolean, secondaryFlag: Boolean, data: Intent?) {
        coroutineScope {
            when (resultCode) {
                Activity.RESULT_OK -> onActivityResultOk(primaryFlag, secondaryFlag, data)
                Activity.RESULT_CANCELED -> {
                    // The mask character is derived from the sign of this fraction, and the
                    // decoded text is interned before it is logged.
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        "", Color.blue(0),
                        (2203 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                        "", "", out
                    )
                    Logger.log((out[0] as String).intern())
                    // The cancel handler runs only after logging, so the log entry comes first.
                    onActivityResultCancel(primaryFlag, secondaryFlag)
                }
                else -> only()
            }
        }
    }

    /**
     * Handles every result code other than OK and CANCELED; its body is empty.
     */
    private suspend fun only() {
    }

    private suspend fun onActivityResultCancel(primaryFlag: Boolean, secondaryFlag: Boolean) {
    }

    /**
     * Receives the result Intent, which may be null, together with both flags unchanged.
     */
    private suspend fun onActivityResultOk(primaryFlag: Boolean, secondaryFlag: Boolean, data: Intent?) {
    }
}
