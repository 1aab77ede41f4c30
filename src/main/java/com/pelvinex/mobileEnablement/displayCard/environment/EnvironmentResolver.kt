/*
 * Maps an environment name to an `Environment` object. `resolveEnvironment` lowercases the input
 * with `Locale.US` and checks it against the `Production` and `Sandbox` enum names, then against
 * names that `decode` produces. A match gives `AAcertEnvironment` or a `CustomEnvironment` built
 * from two more decoded strings; no match gives `QAEnvironment`. `decode` shifts each char by a
 * key, runs it through a static method looked up by reflection and cached in
 * `ReflectionCache.methodCache`, then rotates and optionally reverses the array. `buildString`
 * supplies those method names from `nameBytes`, which the companion's `init` block must set first.
 */
package com.pelvinex.mobileEnablement.displayCard.environment

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.AAcertEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.CustomEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.Environment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.ProductionEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.QAEnvironment
import com.pelvinex.mobileEnablement.mepAnalytics.environment.SandboxEnvironment
import java.lang.reflect.Method
import java.util.Locale

class EnvironmentResolver {


    /**
     * Holds the shared state that `decode` and `buildString` read. Of the seed fields, only
     * `decodeSeed` affects a branch: it is set to 1 in `init` and never reassigned, so it fixes
     * which path each parity check takes.
     */
    companion object StringDecoder {
        private var outerCounter: Int = 0
        private var outerSeed: Int = 0
        var nameBytes: ByteArray? = null
        var nameBytesTag: Int = 0
        private var decodeCounter: Int = 0
        private var decodeSeed: Int = 0
        private var resolveSeed: Int = 0
        private var resolveCounter: Int = 0
        /**
         * Passed unchanged as the second argument to the reflective per-character method in
         * `decode`.
         */
        private var charKey: Int = 0

        private fun initNameBytes() {
            // An empty but non-null array sends `buildString` down its non-null branch, where
            // position starts at 0.
            nameBytes = byteArrayOf()
            nameBytesTag = 52
        }

        private fun init() {
            // empty init
        }

        init {
            outerCounter = 1
            init()

            // The results of these platform calls are discarded; only the assignments in this
            // block change state used later.
            ViewConfiguration.getZoomControlsTimeout()
            android.os.Process.getGidForName("")
            ViewConfiguration.getKeyRepeatTimeout()
            ViewConfiguration.getTapTimeout()
            ViewConfiguration.getScrollFriction()
            TextUtils.getCapsMode("", 0, 0)
            ViewConfiguration.getPressedStateDuration()
            ViewConfiguration.getScrollBarFadeDuration()
            View.MeasureSpec.getMode(0)
            // Must run before any `decode` call, because `buildString` reads `nameBytes` to form
            // the reflective method names.
            initNameBytes()
            decodeCounter = 0
            decodeSeed = 1
            resolveSeed = 0
            resolveCounter = 1
            // `decode` reads this value into `key7` for every character.
            charKey = -1493266070
            outerCounter = (outerSeed + 55) % 128
        }

        private fun decode(
            shift: Int,
            count: Int,
            reverse: Boolean,
            key: Int,
            encodedString: String?,
            out: Array<Any?>
        ) {
            val encodedArr: CharArray?
            if (encodedString != null) {
                // With `decodeSeed` fixed at 1, `step` is 86, which is even, so the throw below is
                // skipped and the input is converted normally.
                val step = decodeSeed + 85
                decodeCounter = step % 128
                if (step % 2 != 0) {
                    encodedString.toCharArray()
                    throw NullPointerException()
                }
                encodedArr = encodedString.toCharArray()
            } else {
                encodedArr = null
            }

            // Step 1: Decode characters into a new array
            val decodeState = DecodeState()
            var output = CharArray(count)
            decodeState.index = 0

            // For each index, the output char is the input char plus `key`, which is then replaced
            // by the reflective method's result. A second reflective call then advances
            // `decodeState.index`; nothing else in this loop increments it.
            while (decodeState.index < count) {
                val index = decodeState.index
                // Modify character using key
                decodeState.current = encodedArr!![index]
                val decodedChar = (key + decodeState.current.code).toChar()
                output[index] = decodedChar
                val key7 = charKey

                // Reflectively invoke character transformation method
                output[index] = try {
                    // `getOrPut` runs the lambda only when key -7365674 is absent, so class
                    // resolution and the `getMethod` lookup happen once and later characters reuse
                    // the cached `Method`. The method is static (invoked with a null receiver),
                    // takes two ints, and returns a `Char`.
                    ReflectionCache.methodCache.getOrPut(-7365674) {
                        val first = 2301 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        val second = (5199 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar()
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        val cls = ReflectionCache.resolveClass(
                            first,
                            second,
                            49 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                        ) as Class<*>?
                        val methodCallStrings = arrayOfNulls<Any>(1)
                        buildString(0, 0, 0, methodCallStrings)
                        val methodName = methodCallStrings[0] as String
                        cls!!.getMethod(methodName, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    }.let { (it as Method).invoke(null, decodedChar.code, key7) as Char }
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in `InvocationTargetException`;
                    // rethrowing its cause surfaces the invoked method's own exception, or the
                    // original throwable when there is no cause.
                    throw e.cause ?: e
                }

                // Step 2: Advance the decode state reflectively
                try {
                    // The same cache key, 1162980517, is used in three places in this method.
                    // Whichever lambda runs first stores the `Method`, and the other two sites
                    // reuse it. The method receives `decodeState` twice and is expected to move
                    // `index` forward.
                    ReflectionCache.methodCache.getOrPut(1162980517) {
                        val first = ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 848
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.resolveClass(
                            first,
                            (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                            47 - TextUtils.getTrimmedLength("")
                        ) as Class<*>?
                        val methodNameArr = arrayOfNulls<Any>(1)
                        buildString(0, 1, 0, methodNameArr)
                        val t1 = methodNameArr[0] as String
                        cls!!.getMethod(t1, Any::class.java, Any::class.java)
                    }.let { (it as Method).invoke(null, decodeState, decodeState) }
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Step 3: Apply shift
            if (shift > 0) {
                decodeCounter = (decodeSeed + 121) % 128
                decodeState.shift = shift
                val shifted = CharArray(count)
                // Copy 1st shifted part
                System.arraycopy(output, 0, shifted, 0, count)
                System.arraycopy(shifted, 0, output, count - decodeState.shift, decodeState.shift)

                // Copy 2nd shifted part
                System.arraycopy(shifted, decodeState.shift, output, 0, count - decodeState.shift)
            }

            // Step 4: Reverse array if flagged
            if (reverse) {
                val temp2 = CharArray(count)
                decodeState.index = 0
                while (decodeState.index < count) {
                    val i4 = decodeState.index
                    val temp3 = decodeSeed + 87
                    decodeCounter = temp3 % 128
                    // With `decodeSeed` at 1, `temp3` is 88, which is even, so the `else` branch
                    // below (index `count - i4 - 1`) is the one that runs.
                    if (temp3 % 2 != 0) {
                        // Alternative reverse calculation
                        temp2[i4] = output[count / i4]
                        try {
                            ReflectionCache.methodCache.getOrPut(1162980517) {
                                val first = KeyEvent.normalizeMetaState(0) + 848
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                val cls = ReflectionCache.resolveClass(
                                    first,
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                    47 - Gravity.getAbsoluteGravity(0, 0)
                                ) as Class<*>?
                                val methodNameArr = arrayOfNulls<Any>(1)
                                buildString(0, 1, 0, methodNameArr)
                                val t1 = methodNameArr[0] as String
                                cls!!.getMethod(t1, Any::class.java, Any::class.java)
                            }.let { (it as Method).invoke(null, decodeState, decodeState) }
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        // Mirrors the index: for count 5, `i4` = 0 reads `output[4]` and `i4` = 4
                        // reads `output[0]`.
                        temp2[i4] = output[count - i4 - 1]
                        try {
                            ReflectionCache.methodCache.getOrPut(1162980517) {
                                val first = 848 - Gravity.getAbsoluteGravity(0, 0)
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                                val cls = ReflectionCache.resolveClass(
                                    first,
                                    (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                                    47 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
                                ) as Class<*>?
                                val methodNameArr = arrayOfNulls<Any>(1)
                                buildString(0, 1, 0, methodNameArr)
                                val t1 = methodNameArr[0] as String
                                cls!!.getMethod(t1, Any::class.java, Any::class.java)
                            }.let { (it as Method).invoke(null, decodeState, decodeState) }
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                }
                output = temp2
            }
            val finalizedString = String(output)
            decodeCounter = (decodeSeed + 65) % 128
            // The result is returned through `out[0]` instead of a return value, so callers cast
            // the slot to `String`.
            out[0] = finalizedString
        }


        // Builds a reflective method name from nameBytes
        private fun buildString(lengthSeed: Byte, valueSeed: Byte, offsetSeed: Byte, out: Array<Any?>) {
            var value = valueSeed + 115
            var offset = offsetSeed * 2 + 4
            val source = nameBytes
            val length = lengthSeed * 3 + 1
            val buffer = ByteArray(length)
            var position: Int
            // When `nameBytes` is null, the first value becomes `offset` minus `length`, and
            // `offset` moves one past its start.
            if (source == null) {
                var next = offset
                position = 0
                next++
                value = offset + -length
                offset = next
            } else {
                position = 0
            }
            while (true) {
                buffer[position] = value.toByte()
                if (++position == length) {
                    // The `java.lang.String(byte[], hibyte)` constructor maps each byte to a char
                    // whose high byte is `hibyte`, here 0.
                    out[0] = java.lang.String(buffer, 0).toString()
                    return
                }
                val delta = source!![offset]
                offset++
                value += -delta
            }
        }


        /**
         * Comparison is case-insensitive only on the input side. The enum names are lowercased
         * too, but the decoded names are compared as produced. Checks run in a fixed order, and
         * the first match wins.
         */
        fun resolveEnvironment(env: String): Environment {
            resolveCounter = (resolveSeed + 105) % 128
            val locale = Locale.US
            val normalized = env.lowercase(locale)
            if (normalized == VisaInAppEnvironment.Production.name.lowercase(locale)) {
                return ProductionEnvironment
            }
            if (normalized == VisaInAppEnvironment.Sandbox.name.lowercase(locale)) {
                return SandboxEnvironment
            }

            // Each sign expression contributes -1, 0 or 1. `PointF.length(0, 0)` is 0, so
            // `aaShift` is 2, and `combineMeasuredStates(0, 0)` is 0, so `aaKey` is 145.
            val pointLength = PointF.length(0.0f, 0.0f)
            val aaShift = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 2
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val aaCount = 7 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
            val aaKey = View.combineMeasuredStates(0, 0) + 145
            val aaName = arrayOfNulls<Any>(1)
            decode(aaShift, aaCount, true, aaKey, "", aaName)
            // A match returns the `AAcertEnvironment` object; otherwise the next decoded name is
            // tried.
            if (normalized == (aaName[0] as String).intern()) {
                return AAcertEnvironment
            }

            val firstShift = TextUtils.getOffsetAfter("", 0) + 7
            val firstCount = 8 - View.combineMeasuredStates(0, 0)
            val firstKey = 139 - ExpandableListView.getPackedPositionType(0L)
            val firstName = arrayOfNulls<Any>(1)
            decode(firstShift, firstCount, true, firstKey, "", firstName)
            // On a match, two more strings are decoded and become the first and second constructor
            // arguments of `CustomEnvironment`.
            if (normalized == (firstName[0] as String).intern()) {
                val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val hostShift = (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1) + 8
                val hostCount = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 8
                val threadTime = SystemClock.currentThreadTimeMillis()
                val hostKey = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 138
                val hostOut = arrayOfNulls<Any>(1)
                decode(hostShift, hostCount, true, hostKey, "", hostOut)
                val first = (hostOut[0] as String).intern()
                val secondShift = 20 - View.MeasureSpec.getMode(0)
                val secondCount = 29 - (android.os.Process.myPid() shr 22)
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val secondKey = (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) + 125
                val secondOut = arrayOfNulls<Any>(1)
                decode(secondShift, secondCount, true, secondKey, "", secondOut)
                val second = (secondOut[0] as String).intern()
                return CustomEnvironment(first, second)
            }

            // This is the last decoded name checked before the fallback. Its second value below is
            // decoded with `reverse` false, unlike every other `decode` call here.
            val otherShift = 4 - (ViewConfiguration.getScrollBarSize() shr 8)
            val otherCount = (ViewConfiguration.getPressedStateDuration() shr 16) + 8
            val otherKey = 139 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val otherName = arrayOfNulls<Any>(1)
            decode(otherShift, otherCount, true, otherKey, "", otherName)
            if (normalized == (otherName[0] as String).intern()) {
                val hostShift = ExpandableListView.getPackedPositionType(0L) + 4
                val hostCount = Color.red(0) + 8
                val hostKey = TextUtils.indexOf("", '0') + 140
                val hostOut = arrayOfNulls<Any>(1)
                decode(hostShift, hostCount, true, hostKey, "", hostOut)
                val first = (hostOut[0] as String).intern()
                val secondShift = View.getDefaultSize(0, 0) + 18
                val secondCount = 28 - android.os.Process.getGidForName("")
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val secondKey = 127 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                val secondOut = arrayOfNulls<Any>(1)
                // Skips the reversal step, so only the key, the reflective per-char method and the
                // rotation shape this string.
                decode(secondShift, secondCount, false, secondKey, "", secondOut)
                val second = (secondOut[0] as String).intern()
                val environment = CustomEnvironment(first, second)
                resolveCounter = (resolveSeed + 45) % 128
                return environment
            }

            // Any input that matched none of the names above, including an empty string, resolves
            // to `QAEnvironment`.
            val environment = QAEnvironment
            resolveCounter = (resolveSeed + 125) % 128
            return environment
        }


    }
}
