/*
 * Reacts to the app moving between foreground and background by logging a message, notifying
 * CardSessionStarter and MepAnalyticsGateway, and advancing mod-128 counters whose parity picks a
 * branch. Every log message and the TAG come from decode, which turns an encoded char string into
 * text pair by pair, over 16 mixing rounds per pair, using four key chars set up in the companion
 * init. Each mixing step and the cursor advance are Method objects looked up once by reflection
 * and kept in ReflectionCache.methodCache. The method names are built from nameBytes by
 * buildMethodName.
 */
package com.pelvinex.mobileEnablement.inAppCore

import android.graphics.Color
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.pelvinex.mobileEnablement.displayCard.decode.CharCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.module.inAppCore.CardSessionStarter
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * Internal Class use to observe the application's lifecycle.
 *
 */
internal class VisaInAppCoreApplicationObserver : LifecycleObserver {

    /**
     * Runs when the observed lifecycle reaches ON_STOP. Both branches log and call
     * CardSessionStarter.onAppBackground. They differ only in the decoded length and in the flag
     * passed to MepAnalyticsGateway.onForeground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        // Parity of lifecycleState + 17 picks the branch. Right after the companion init,
        // lifecycleState is 42, so step is 59, which is odd, and the else branch runs and passes
        // false.
        val step = lifecycleState + 17
        lifecycleStateNext = step % 128
        if (step % 2 == 0) {
            // Kotlin's shr uses only the low five bits of the shift count. A tid % 95 of 0 gives
            // 34, and 1 gives 17.
            val length = 34 shr (Process.myTid() % 95)
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            Logger.log((out[0] as String).intern())
            CardSessionStarter.onAppBackground()
            MepAnalyticsGateway.onForeground(true)
        } else {
            // For any thread id below 2^22 the shift yields 0, so the length is 24.
            val length = 24 - (Process.myTid() shr 22)
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            Logger.log((out[0] as String).intern())
            CardSessionStarter.onAppBackground()
            MepAnalyticsGateway.onForeground(false)
        }
        // Recomputed from lifecycleState, overwriting the value set above. From 42 this gives (42
        // + 107) % 128 = 21, which onForeground then reads.
        lifecycleStateNext = (lifecycleState + 107) % 128
    }

    /**
     * Runs on ON_START. It reads lifecycleStateNext as left by the last onBackground or by the
     * init, logs, calls CardSessionStarter.onAppForeground, then reports true to
     * MepAnalyticsGateway.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        // From 21 this gives 26; step below then becomes 151 and lifecycleStateNext 23.
        lifecycleState = (lifecycleStateNext + 5) % 128
        val length = 23 - TextUtils.indexOf("", '0')
        val out = arrayOfNulls<Any>(1)
        decode("", length, out)
        Logger.log((out[0] as String).intern())
        CardSessionStarter.onAppForeground()
        MepAnalyticsGateway.onForeground(true)
        val step = lifecycleState + 125
        lifecycleStateNext = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    companion object {

        /**
         * Byte table read by buildMethodName, where each byte after the first adds the entry at
         * the current offset.
         */
        @JvmField
        var nameBytes: ByteArray? = null

        @JvmField
        var nameBytesSeed: Int = 0

        /**
         * Key chars read by every mixing round in decode. They stay zero until initKeys runs in
         * the init block.
         */
        private var xorKeyTop: Char = 0.toChar()
        private var xorKeyMid: Char = 0.toChar()
        private var xorKeyLow: Char = 0.toChar()
        private var xorKeyHigh: Char = 0.toChar()

        /**
         * Mod-128 counters. Parity of decodeState picks branches inside decode, and parity of
         * lifecycleState picks the branch in onBackground. Each is written back after use.
         */
        private var decodeState = 0
        private var decodeStateNext = 0
        private var lifecycleState = 0
        private var lifecycleStateNext = 0

        /**
         * Produced once at class load by decode and never reassigned.
         */
        private val TAG: String

        /**
         * Order matters here: nameBytes and the keys must be set before decode runs, because the
         * reflective lookup calls buildMethodName and every round reads the keys.
         */
        init {
            initNameBytes()
            decodeState = 0
            decodeStateNext = 1
            lifecycleState = 0
            lifecycleStateNext = 1
            initKeys()
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            // The sign of the global action-key timeout maps to -1, 0 or 1, so a positive timeout
            // gives a length of 32.
            val length = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 31
            val out = arrayOfNulls<Any>(1)
            decode("", length, out)
            TAG = (out[0] as String).intern()
            // With lifecycleStateNext set to 1 above, lifecycleState starts at 42.
            lifecycleState = (lifecycleStateNext + 41) % 128
        }

        private fun initKeys() {
            xorKeyTop = '\uf197'
            xorKeyMid = '\u9a6d'
            xorKeyLow = '\u7821'
            xorKeyHigh = '\uf88f'
        }

        private fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameBytesSeed = 203
        }

        // Decodes the encoded chars in pairs over 16 rounds and stores the first `length` chars in out[0]
        private fun decode(encoded: String, length: Int, out: Array<Any?>) {
            // decodeState is read but not changed inside the loop, so step and every pairStep keep
            // the same parity for the whole call. Starting from 0, step is 3.
            val step = decodeState + 3
            decodeStateNext = step % 128
            val chars: CharArray
            if (step % 2 == 0) {
                chars = encoded.toCharArray()
                val unused = 35 / 0
            } else {
                chars = encoded.toCharArray()
            }
            // The loop ends only once cursor.index reaches the input size. This method never moves
            // the cursor after setting it to 0, so progress depends on the reflective advance call
            // after each pair.
            val cursor = CharCursor()
            val decoded = CharArray(chars.size)
            cursor.index = 0
            val pair = CharArray(2)
            while (true) {
                var position = cursor.index
                if (position >= chars.size) {
                    break
                }
                // From decodeState 0, pairStep is 27, which is odd, so both halves of the pair are
                // read from consecutive chars.
                val pairStep = decodeState + 27
                decodeStateNext = pairStep % 128
                // Running sum for the rounds, starting at 58224 and dropping by 40503 after each
                // round. The last of the 16 rounds uses 58224 - 15 * 40503 = -549321.
                var sum = 58224
                if (pairStep % 2 == 0) {
                    pair[1] = chars[position]
                    pair[1] = chars[position]
                } else {
                    pair[0] = chars[position]
                    position++
                    pair[1] = chars[position]
                }
                for (round in 0 until 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // Mixes the left char with the sum and a value derived from xorKeyMid. With
                    // left ushr 5, the right char and xorKeyLow, it goes to the reflected method,
                    // whose Char result replaces the right half.
                    val mixedLeft = (left.code + sum) xor
                        ((left.code shl 4) + (xorKeyMid.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val keyLow = xorKeyLow
                    val methods = ReflectionCache.methodCache
                    val mixedRight: Char
                    try {
                        // The method is resolved once and stored under this key, so later rounds
                        // and later decode calls reuse the cached Method without loading the class
                        // again.
                        var mixMethod: Any? = methods[-1828562413]
                        if (mixMethod == null) {
                            // Color.rgb(0, 0, 0) is -16777216, so classId is 2018. With a touch
                            // slop under 256 and complexToFraction(0, ...) equal to 0, the other
                            // arguments are 21723 and 47, the same values the second lookup
                            // computes.
                            val classId = Color.rgb(0, 0, 0) + 16779234
                            val classKey = (21723 - (ViewConfiguration.getWindowTouchSlop() shr 8)).toChar()
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val mixClass = ReflectionCache.loadClass(
                                classId,
                                classKey,
                                (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 47
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            // All-zero arguments make buildMethodName produce a one-char name.
                            buildMethodName(0, 0, 0, nameOut)
                            val name = nameOut[0] as String
                            val intType = Int::class.javaPrimitiveType
                            mixMethod = mixClass.getMethod(name, intType, intType, intType, intType)
                            methods[-1828562413] = mixMethod
                        }
                        // Static call with a null receiver, matching the four Int parameters given
                        // to getMethod.
                        mixedRight = (mixMethod as Method).invoke(null, right.code, mixedLeft, shiftedLeft, keyLow.code) as Char
                    } catch (e: Throwable) {
                        // Reflection wraps an exception thrown inside the invoked method in
                        // InvocationTargetException, so its cause is rethrown. Any other failure
                        // is rethrown as it is.
                        throw e.cause ?: e
                    }
                    pair[1] = mixedRight
                    val leftAgain = pair[0]
                    // Mirrors the first half: the new right char, the sum, a value from xorKeyHigh
                    // and xorKeyTop feed the same method, and the result replaces the left half.
                    val mixedRightSum = (mixedRight.code + sum) xor
                        ((mixedRight.code shl 4) + (xorKeyHigh.code.toLong() xor 0x18cba1724e5d0bccL).toInt().toChar().code)
                    val shiftedRight = mixedRight.code ushr 5
                    val keyTop = xorKeyTop
                    val mixedLeftResult: Char
                    try {
                        var mixMethod: Any? = methods[-1828562413]
                        if (mixMethod == null) {
                            val mixClass = ReflectionCache.loadClass(
                                View.getDefaultSize(0, 0) + 2018,
                                (Color.alpha(0) + 21723).toChar(),
                                ExpandableListView.getPackedPositionGroup(0L) + 47
                            ) as Class<*>
                            val nameOut = arrayOfNulls<Any>(1)
                            buildMethodName(0, 0, 0, nameOut)
                            val name = nameOut[0] as String
                            val intType = Int::class.javaPrimitiveType
                            mixMethod = mixClass.getMethod(name, intType, intType, intType, intType)
                            methods[-1828562413] = mixMethod
                        }
                        mixedLeftResult = (mixMethod as Method).invoke(null, leftAgain.code, mixedRightSum, shiftedRight, keyTop.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    pair[0] = mixedLeftResult
                    sum -= 40503
                }
                val index = cursor.index
                // Both chars of the pair are written at the cursor's index, so the output keeps
                // the input's pair positions.
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                try {
                    val methods = ReflectionCache.methodCache
                    // The advance method is cached under its own key and receives the cursor as
                    // both arguments.
                    var advanceMethod: Any? = methods[472835468]
                    if (advanceMethod == null) {
                        advanceMethod = (ReflectionCache.loadClass(
                            3015 - TextUtils.lastIndexOf("", '0'),
                            (AndroidCharacter.getMirror('0').code + 32737).toChar(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        methods[472835468] = advanceMethod
                    }
                    (advanceMethod as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Only the first length chars are kept; the rest of the decoded buffer is dropped.
            val result = String(decoded, 0, length)
            // From 0, with at least one pair, decodeStateNext is 27 and decodeState becomes 122.
            // The next call then has step 125 and pairStep 149, both odd again.
            decodeState = (decodeStateNext + 95) % 128
            out[0] = result
        }

        // Builds the reflective method name from nameBytes and stores it in out[0]
        private fun buildMethodName(start: Int, lengthSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            // With all-zero arguments, offset is 4, value is 74 and length is 1.
            var offset = offsetSeed * 4 + 4
            val table = nameBytes
            var value = start * 2 + 74
            // Each unit of lengthSeed changes the length by 3; a lengthSeed of 0 gives 1.
            val length = 1 - lengthSeed * 3
            val bytes = ByteArray(length)
            var position = 0
            // A null table shifts the start value by length and skips one offset.
            if (table == null) {
                value += length
                offset++
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                // The check follows the write, so the table is read only length - 1 times; for
                // length 1 it is never read.
                if (next == length) {
                    // ISO-8859-1 maps each byte to exactly one char.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value += table!![offset]
                offset++
                position = next
            }
        }
    }
}
