/*
 * Maps an Environment value to an EnvironmentConfiguration whose base URL, app version and key
 * JSON strings are rebuilt at runtime from one shared char table. resolveEnvironment picks a base
 * URL, either decoded for a fixed environment or taken from CustomEnvironment. buildConfiguration
 * then adds a decoded version string and the key pair that decodePair selects by looking for
 * markers in that URL. Every string comes from decodeString, which cuts a slice of chars and
 * passes each char through helper methods found by reflection and cached in
 * ReflectionCache.methods. All state lives in the companion object; its init block must fill it
 * before any decode, and the step counters change on every call.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.environment

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ReflectCache
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * Has no instance state; all behavior is in the companion object ConfigResolver.
 */
class EnvironmentResolver {
    companion object ConfigResolver {
        private var seed: Int = 0
        private var counter: Int = 1
        /**
         * Byte source for decodeEntry, set by initBytes; decodeEntry only reads it when building
         * names longer than one char.
         */
        var bytes: ByteArray? = null
        var magic: Int = 0
        /**
         * decodeIndex and decodeStep are updated only by decodeString. Because decodeStep starts
         * at 1 it stays odd after every call (odd + 27 is even, even + 69 is odd), and that fixes
         * which branch decodeString takes when reading chars.
         */
        private var decodeIndex: Int = 0
        private var decodeStep: Int = 0
        /**
         * flowIndex and flowStep start at 0 and 1. Each later update (+83, +97, +85, +107, +73,
         * +125, +49) keeps flowIndex even and flowStep odd, and the parity tests in decodePair and
         * resolveEnvironment depend on this.
         */
        private var flowIndex: Int = 0
        private var flowStep: Int = 0
        /**
         * The table every decodeString slice is cut from; it holds 1135 chars and is filled once
         * in init.
         */
        private lateinit var chars: CharArray
        /**
         * Passed unchanged to the value helper for every decoded char.
         */
        private var decodeKey: Long = 0L

        init {
            counter = 1
            prepare()
            View.resolveSize(0, 0)
            Process.myPid()
            TypedValue.complexToFraction(0, 0.0f, 0.0f)
            ViewConfiguration.getKeyRepeatTimeout()
            Color.red(0)
            ViewConfiguration.getKeyRepeatTimeout()
            SystemClock.elapsedRealtime()
            View.MeasureSpec.getMode(0)
            ViewConfiguration.getMaximumDrawingCacheSize()
            ViewConfiguration.getZoomControlsTimeout()
            KeyEvent.getModifierMetaStateMask()
            ViewConfiguration.getZoomControlsTimeout()
            ExpandableListView.getPackedPositionChild(0L)
            ImageFormat.getBitsPerPixel(0)
            Color.blue(0)
            ExpandableListView.getPackedPositionChild(0L)
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getMaximumDrawingCacheSize()
            SystemClock.elapsedRealtime()
            View.MeasureSpec.makeMeasureSpec(0, 0)
            KeyEvent.keyCodeFromString("")
            Drawable.resolveOpacity(0, 0)
            Color.green(0)
            View.getDefaultSize(0, 0)
            KeyEvent.getMaxKeyCode()
            ImageFormat.getBitsPerPixel(0)
            TextUtils.lastIndexOf("", '0', 0, 0)

            // initBytes must run before any decodeEntry call, and chars must be filled before any
            // decodeString call; both happen here, so both are ready before the first
            // resolveEnvironment call.
            initBytes()
            // These reset values give the odd decodeStep and flowStep that the parity rules above
            // start from.
            decodeIndex = 0
            decodeStep = 1
            flowIndex = 0
            flowStep = 1
            val table = CharArray(1135)
            // ByteBuffer uses big-endian order by default, so each table char is built from two
            // consecutive ISO-8859-1 bytes of the literal, high byte first.
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(table, 0, 1135)
            chars = table
            decodeKey = -4087022495101266745L

            // With seed at 0, next is 33, so counter becomes 33 and the odd value skips the throw.
            val next = seed + 33
            counter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
        }

        private fun prepare() {}

        private fun initBytes() {
            // An empty array is enough for the one-char names decodeEntry builds, because those
            // never index it.
            bytes = byteArrayOf()
            magic = 193
        }

        /**
         * Chooses the (keyAgreementJson, keyAuthenticityJson) pair for a base URL. If p0 contains
         * the first decoded marker it returns the first pair, else if it contains the second
         * marker the second pair, otherwise a third pair. Each decodeString argument is a literal
         * shifted by a platform query: compareTo adds -1, 0 or 1, and the shifted values add only
         * their high bits.
         */
        private fun decodePair(p0: String): Pair<String, String> {
            flowIndex = (flowStep + 83) % 128

            val off = 38 - ((Process.getThreadPriority(0) + 20) shr 6)
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val len = scrollFriction.compareTo(0.0f) + 61
            val xor = (TextUtils.lastIndexOf("", '0') + 1).toChar()
            var tmpResult = arrayOfNulls<Any>(1)
            decodeString(off, len, xor, tmpResult)
            // contains is a plain substring test, so a URL that holds both markers takes this
            // first branch.
            if (p0.contains((tmpResult[0] as String).intern())) {
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                // Each key string is about 166 chars long. Before adjustment, the six key slices
                // start at 139, 304, 471, 637, 803 and 969, each about 166 past the one before,
                // and the last ends at the table size of 1135.
                val litOff = 167 - zoomControlsTimeout.compareTo(0L)
                val litLen = 139 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val litKey = (35699 - fraction.compareTo(0.0f)).toChar()
                val out = arrayOfNulls<Any>(1)
                decodeString(litOff, litLen, litKey, out)
                val lit = (out[0] as String).intern()
                val padOff = 166 - View.resolveSizeAndState(0, 0, 0)
                val padLen = 304 - TextUtils.lastIndexOf("", '0')
                val padKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
                tmpResult = arrayOfNulls<Any>(1)
                decodeString(padOff, padLen, padKey, tmpResult)
                val pad = (tmpResult[0] as String).intern()
                return Pair(lit, pad)
            }

            val minVolume = AudioTrack.getMinVolume()
            val off2 = 34 - minVolume.compareTo(0.0f)
            val minVolume1 = AudioTrack.getMinVolume()
            val len2 = 100 - minVolume1.compareTo(0.0f)
            val xor2 = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
            tmpResult = arrayOfNulls<Any>(1)
            decodeString(off2, len2, xor2, tmpResult)
            if (p0.contains((tmpResult[0] as String).intern())) {
                val litOff = (ViewConfiguration.getJumpTapTimeout() shr 16) + 166
                val litLen = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 471
                val scrollFriction1 = ViewConfiguration.getScrollFriction()
                val litKey = (scrollFriction1.compareTo(0.0f) + 4054).toChar()
                val out = arrayOfNulls<Any>(1)
                decodeString(litOff, litLen, litKey, out)
                val lit = (out[0] as String).intern()
                val padOff = 166 - (ViewConfiguration.getEdgeSlop() shr 16)
                val padLen = 637 - TextUtils.indexOf("", "")
                val padKey = TextUtils.getTrimmedLength("").toChar()
                tmpResult = arrayOfNulls<Any>(1)
                decodeString(padOff, padLen, padKey, tmpResult)
                val pad = (tmpResult[0] as String).intern()
                val pair = Pair(lit, pad)
                // flowIndex was made even at the top of this method, so step is odd, flowStep
                // stays odd and the pair is returned.
                val step = flowIndex + 97
                flowStep = step % 128
                if (step % 2 == 0) {
                    throw ArithmeticException("/ by zero")
                }
                return pair
            }

            // Fallback pair, used when neither marker occurs in p0.
            val litOff = 166 - ExpandableListView.getPackedPositionType(0L)
            val litLen = 803 - (ViewConfiguration.getTapTimeout() shr 16)
            val litKey = Color.argb(0, 0, 0, 0).toChar()
            val out = arrayOfNulls<Any>(1)
            decodeString(litOff, litLen, litKey, out)
            val lit = (out[0] as String).intern()
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val padOff = fraction.compareTo(0.0f) + 166
            val padLen = View.resolveSizeAndState(0, 0, 0) + 969
            val padKey = (ViewConfiguration.getTouchSlop() shr 8).toChar()
            tmpResult = arrayOfNulls<Any>(1)
            decodeString(padOff, padLen, padKey, tmpResult)
            val pad = (tmpResult[0] as String).intern()
            return Pair(lit, pad)
        }

        /**
         * Combines the URL, the pair from decodePair and a short decoded slice near index 134 used
         * as appVersion; the remaining fields are passed as empty strings.
         */
        private fun buildConfiguration(p0: String): EnvironmentConfiguration {
            val env_id: Pair<String, String> = decodePair(p0)
            val off = 4 - KeyEvent.getModifierMetaStateMask().toByte()
            val len = (ViewConfiguration.getFadingEdgeLength() shr 16) + 134
            val uptimeMillis = SystemClock.uptimeMillis()
            val xor = (1 - uptimeMillis.compareTo(0L)).toChar()
            val tmpResult = arrayOfNulls<Any>(1)
            decodeString(off, len, xor, tmpResult)
            val env: String = (tmpResult[0] as String).intern()
            val configuration = EnvironmentConfiguration(baseUrl = p0, appVersion = env, vAppId = "", packageName = "", sbox = "", keyAgreementJson = env_id.first, keyAuthenticityJson = env_id.second)
            // flowIndex still holds the even value decodePair set, so flowStep becomes odd again.
            flowStep = (flowIndex + 85) % 128
            return configuration
        }

        // Rebuilds a string from the char table, passing each char through reflectively loaded mask helpers.
        private fun decodeString(off: Int, len: Int, xor: Char, out: Array<Any?>) {
            // off is the number of chars produced and len is the start index into chars;
            // state.index walks from 0 up to off and is moved only by advance.
            val state = DecodeState2()
            // Holds each decoded char as a Long until the second pass narrows it.
            val z = LongArray(off)
            state.index = 0
            while (state.index < off) {
                // decodeStep is odd on entry and does not change in this loop, so step is even and
                // the source is chars[len + position]. Example: off 3 and len 10 read chars 10, 11
                // and 12.
                val step = decodeStep + 27
                decodeIndex = step % 128
                val position = state.index
                val source = if (step % 2 != 0) chars[len * position] else chars[len + position]
                val methods = ReflectCache.methods
                val mask = try {
                    // Helpers are cached under fixed Int keys; the class load and name lookup run
                    // only while a slot is empty, and later calls go straight to invoke.
                    var method = methods[-1310419349]
                    if (method == null) {
                        val owner = ReflectCache.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 326,
                            (18589 - TextUtils.indexOf("", "")).toChar(),
                            Color.argb(0, 0, 0, 0) + 47
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        // decodeEntry(0, s, 0) yields a one-char name with code 111 - 2*s: 107 for
                        // this mask helper, 111 for the value helper and 109 for advance.
                        decodeEntry(0, 2, 0, name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        methods[-1310419349] = method
                    }
                    (method as Method).invoke(null, source.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException, so
                    // rethrowing the cause surfaces the helper's own exception. A failure with no
                    // cause, such as a bad cast, is rethrown unchanged.
                    throw e.cause ?: e
                }
                val value = try {
                    var method = methods[-586668903]
                    if (method == null) {
                        val owner = ReflectCache.loadClass(
                            1210 - TextUtils.indexOf("", '0'),
                            (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                            53 - KeyEvent.getModifierMetaStateMask().toByte()
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeEntry(0, 0, 0, name)
                        val longType = Long::class.javaPrimitiveType
                        // The value helper receives the mask, the position, the shared decodeKey
                        // and the caller's xor code, so all four feed each char's value.
                        method = owner.getMethod(name[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                        methods[-586668903] = method
                    }
                    (method as Method).invoke(null, mask, position.toLong(), decodeKey, xor.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                z[position] = value
                // advance must raise state.index, or this loop never ends.
                advance(state)
            }
            val sb = CharArray(off)
            state.index = 0
            // decodeIndex is even at this point, so decodeStep is odd until the loop below sets it
            // again.
            decodeStep = (decodeIndex + 17) % 128
            while (state.index < off) {
                // decodeIndex + 69 is odd, so decodeStep ends odd for the next call and the parity
                // test below always passes.
                val step = decodeIndex + 69
                decodeStep = step % 128
                val position = state.index
                // toInt().toChar() keeps the low 16 bits of each Long; for example, 65601 becomes
                // char code 65.
                sb[position] = z[position].toInt().toChar()
                advance(state)
                if (step % 2 == 0) {
                    throw NullPointerException()
                }
            }
            // out is a one-slot array that the caller reads back; every caller here interns the
            // result.
            out[0] = String(sb)
        }

        // Moves the decode state one position forward through a reflectively loaded helper.
        private fun advance(state: DecodeState2) {
            try {
                val methods = ReflectCache.methods
                var method = methods[1912590622]
                if (method == null) {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val owner = ReflectCache.loadClass(
                        TextUtils.lastIndexOf("", '0', 0) + 185,
                        (14225 - packedPositionForGroup.compareTo(0L)).toChar(),
                        46 - TextUtils.lastIndexOf("", '0')
                    ) as Class<*>
                    val name = arrayOfNulls<Any>(1)
                    decodeEntry(0, 1, 0, name)
                    // The advance helper is a static method taking two Object parameters, and the
                    // same state object is passed as both.
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methods[1912590622] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string of first*3 + 1 chars. The first char code is 111 - 2*second, and each
         * later code subtracts the next byte of bytes, read from index third*4 + 4 onward. With
         * first 0 the size is 1, so the loop returns before touching bytes.
         */
        private fun decodeEntry(first: Byte, second: Byte, third: Int, out: Array<Any?>) {
            val buf = bytes
            var value: Int = 111 - second * 2
            val size: Int = first * 3 + 1
            var cursor: Int = third * 4 + 4
            val tmp = ByteArray(size)
            if (buf == null) {
                // When bytes is null, the first code becomes size - cursor and the read position
                // moves one step further.
                value = size - cursor
                cursor++
            }
            var cur = 0
            while (true) {
                val next = cur + 1
                tmp[cur] = value.toByte()
                if (next == size) {
                    // With hibyte 0 this constructor turns each byte b into char code (b and
                    // 0xFF), so a byte of -1 gives 255.
                    out[0] = java.lang.String(tmp, 0).toString()
                    return
                }
                value += -buf!![cursor]
                cursor++
                cur = next
            }
        }

        /**
         * Turns an Environment into its final configuration. The four fixed environments decode
         * their own base URL from chars, and CustomEnvironment supplies baseUrl directly. The when
         * is used as an expression, so it must cover every Environment subtype, and a new subtype
         * needs a branch here.
         */
        fun resolveEnvironment(p0: Environment): EnvironmentConfiguration {
            flowStep = (flowIndex + 107) % 128

            val env: EnvironmentConfiguration = when (p0) {
                QAEnvironment -> {
                    // The QA base URL is a slice of about 26 chars near the start of the table.
                    val off = 26 - TextUtils.indexOf("", '0')
                    val len = ViewConfiguration.getDoubleTapTimeout() shr 16
                    val xor = (-1 - TextUtils.indexOf("", '0')).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(off, len, xor, out)
                    buildConfiguration((out[0] as String).intern())
                }
                AAcertEnvironment -> {
                    val off = 35 - (Process.myPid() shr 22)
                    val len = 27 - View.MeasureSpec.getSize(0)
                    val xor = (Process.myPid() shr 22).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(off, len, xor, out)
                    buildConfiguration((out[0] as String).intern())
                }
                SandboxEnvironment -> {
                    val off = (ViewConfiguration.getPressedStateDuration() shr 16) + 38
                    val len = TextUtils.lastIndexOf("", '0', 0) + 63
                    val xor = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(off, len, xor, out)
                    buildConfiguration((out[0] as String).intern())
                }
                ProductionEnvironment -> {
                    // flowStep is updated both before and after decoding; both sums start from an
                    // even flowIndex and leave flowStep odd.
                    flowStep = (flowIndex + 73) % 128
                    val minVolume = AudioTrack.getMinVolume()
                    val off = minVolume.compareTo(0.0f) + 34
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val len = elapsedRealtimeNanos.compareTo(0L) + 99
                    val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
                    val xor = (1 - elapsedRealtimeNanos1.compareTo(0L)).toChar()
                    val out = arrayOfNulls<Any>(1)
                    decodeString(off, len, xor, out)
                    val production = buildConfiguration((out[0] as String).intern())
                    flowStep = (flowIndex + 125) % 128
                    production
                }
                is CustomEnvironment -> {
                    // flowStep is odd here, so step is even, flowIndex stays even, and
                    // buildConfiguration runs once to produce the returned value.
                    val step = flowStep + 49
                    flowIndex = step % 128
                    if (step % 2 != 0) {
                        buildConfiguration(p0.baseUrl)
                        throw NullPointerException()
                    }
                    buildConfiguration(p0.baseUrl)
                }
            }
            // The matched branch's configuration is passed to StringDecoder.buildConfiguration,
            // and that call's result is returned in place of env.
            return StringDecoder.buildConfiguration(env)
        }
    }
}
