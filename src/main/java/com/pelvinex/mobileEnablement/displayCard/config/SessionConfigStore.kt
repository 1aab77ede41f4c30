/*
 * Keeps session values such as an auth token, locale, device id, user name and environment base
 * URL in one insertion-ordered map held by the companion object, so every instance shares it. No
 * map key is written as a literal: each access rebuilds its key with decodeKey. decodeKey passes
 * every character of a key table through static helpers that are found by reflection, named by
 * decodeName and cached in ReflectionCache.cache. reset pulls fresh values from
 * ProviderHolder.getProvider() and writes them through the private put methods, and refresh
 * empties the map whenever the current environment base URL differs from the stored one. The
 * getters read the key their own decodeKey call yields, the remaining overrides return the
 * DeviceInfoProvider implementation's values, and every method advances shared counters whose
 * parity selects its branches.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.provider.ProviderHolder
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder
import java.lang.reflect.Method
import java.util.LinkedHashMap

/**
 * Has no instance state: everything it reads or writes lives in the companion, so separate
 * instances see and change the same map and counters.
 */
class SessionConfigStore : DeviceInfoProvider {

    companion object {
        @JvmField
        var nameBytes: ByteArray? = null

        /**
         * Set to 70 by initNameData; decodeKey masks it with 0xb, and 70 and 0xb is 2, so
         * decodeName starts that lookup's name from byte 111 - 2 * 2 = 107.
         */
        @JvmField
        var nameSeed: Int = 0

        /**
         * Character table decodeKey reads by position; lateinit, so initKeyData must run before
         * the first key is built, which the init block ensures.
         */
        private lateinit var keyChars: CharArray
        /**
         * Passed unchanged as the third argument of the per-character transform in decodeKey.
         */
        private var keySeed: Long = 0L

        // Counters that steer the branches taken while decoding and accessing the store.
        private var keyCounter: Int = 0
        /**
         * Starts at 1, and only decodeKey writes it afterwards, always to an odd value, which
         * fixes the branches decodeKey takes.
         */
        private var keyCounterAlt: Int = 0
        /**
         * Every write outside init sets callIndexAlt2 to callIndexAlt plus an odd number modulo
         * 128, and every write sets callIndexAlt to callIndexAlt2 plus an odd number; because 128
         * is even and the starting values are 0 and 1, callIndexAlt2 stays even and callIndexAlt
         * stays odd, and the instance methods branch on that parity.
         */
        private var callIndexAlt2: Int = 0
        private var callIndexAlt: Int = 0

        /**
         * Keys come only from decodeKey results; refresh is the only place that empties the map,
         * and it is created only after both tables are set up.
         */
        private val secretStore: MutableMap<String, String?>

        /**
         * Runs once when the companion is first used: it fills the name table, sets the decode
         * counters to 0 and 1 and the call counters to 0 and 1, fills the key table, and only then
         * creates secretStore.
         */
        init {
            nameSeed = 0
            initNameData()
            keyCounter = 0
            keyCounterAlt = 1
            callIndexAlt2 = 0
            callIndexAlt = 1
            initKeyData()
            TextUtils.lastIndexOf("", '0', 0, 0)
            KeyEvent.getMaxKeyCode()
            TextUtils.lastIndexOf("", '0', 0, 0)
            SystemClock.currentThreadTimeMillis()
            ViewConfiguration.getScrollBarSize()
            android.os.Process.getThreadPriority(0)
            TextUtils.indexOf("", "")
            TextUtils.indexOf("", '0')
            ViewConfiguration.getGlobalActionKeyTimeout()
            TextUtils.lastIndexOf("", '0', 0)
            KeyEvent.normalizeMetaState(0)
            View.combineMeasuredStates(0, 0)
            KeyEvent.getModifierMetaStateMask()
            TextUtils.lastIndexOf("", '0', 0)
            KeyEvent.normalizeMetaState(0)
            secretStore = LinkedHashMap()
            // callIndexAlt2 is still 0, so step is 17, callIndexAlt becomes 17 (odd) and
            // initialization finishes normally.
            val step = callIndexAlt2 + 17
            callIndexAlt = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Sets the byte table and nameSeed that decodeName and decodeKey read; the init block
         * calls it before initKeyData.
         */
        internal fun initNameData() {
            nameBytes = byteArrayOf()
            nameSeed = 70
        }

        /**
         * Sets the key table and keySeed that every decodeKey call uses.
         */
        internal fun initKeyData() {
            keyChars = charArrayOf()
            keySeed = 699953045558471405L
        }

        // Builds a store key from the key table, one character at a time, through reflectively resolved helpers.
        private fun decodeKey(length: Int, offset: Int, seed: Char): String {
            // Works in two passes: the first turns each key character into a Long through three
            // reflected static calls, and the second narrows each Long to a Char. The DecodeState2
            // object carries the loop position between this method and the helpers, and length 13,
            // for example, yields a 13-character key.
            val state = DecodeState2()
            // A negative length fails here with NegativeArraySizeException before any lookup.
            val values = LongArray(length)
            state.index = 0
            // Nothing in this loop writes state.index; the loop ends only after the helper cached
            // under id 1912590622 has moved state.index up to length.
            while (true) {
                val position = state.index
                if (position >= length) {
                    break
                }
                // keyCounterAlt is odd on entry, so step is even, keyCounter becomes even and the
                // else branch runs. Example: 1 + 115 = 116, so keyCounter is 116, and afterwards
                // keyCounterAlt is (116 + 71) % 128 = 59, odd again.
                val step = keyCounterAlt + 115
                keyCounter = step % 128
                if (step % 2 != 0) {
                    val keyChar = keyChars[offset - position]
                    val charCode: Long = try {
                        val args = arrayOf<Any?>(keyChar.code)
                        val cache = ReflectionCache.cache
                        var method = cache[-1310419349]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                325 - KeyEvent.getDeadChar(0, 0),
                                (ExpandableListView.getPackedPositionType(0L) + 18589).toChar(),
                                (KeyEvent.getMaxKeyCode() shr 16) + 47
                            ) as Class<*>
                            val first = (nameSeed and 0xb).toByte()
                            val second = (first - 2).toByte()
                            method = owner.getMethod(
                                decodeName(first.toShort(), second, second.toShort()),
                                Int::class.javaPrimitiveType
                            )
                            cache[-1310419349] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    val stateIndex = state.index.toLong()
                    val seedValue = keySeed
                    val decoded: Long = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = seed.code
                        args[2] = seedValue
                        args[1] = stateIndex
                        args[0] = charCode
                        val cache = ReflectionCache.cache
                        var method = cache[-586668903]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                1211 - (ViewConfiguration.getTapTimeout() shr 16),
                                KeyEvent.normalizeMetaState(0).toChar(),
                                54 - Gravity.getAbsoluteGravity(0, 0)
                            ) as Class<*>
                            val first: Byte = 0
                            val second: Byte = first
                            val name = decodeName(first.toShort(), second, second.toShort())
                            method = owner.getMethod(
                                name,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[-586668903] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    values[position] = decoded
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.cache
                        var method = cache[1912590622]
                        if (method == null) {
                            val classIndex = ExpandableListView.getPackedPositionType(0L) + 184
                            val classSeed = (14225 - Color.alpha(0)).toChar()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classSeed,
                                48 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            method = owner.getMethod(
                                decodeName(first.toShort(), second, second.toShort()),
                                Any::class.java,
                                Any::class.java
                            )
                            cache[1912590622] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                } else {
                    // Reads forward from offset, so offset + length must stay within keyChars or
                    // an ArrayIndexOutOfBoundsException is thrown.
                    val keyChar = keyChars[offset + position]
                    val charCode: Long = try {
                        val args = arrayOf<Any?>(keyChar.code)
                        // Lookups are memoised in ReflectionCache.cache under fixed integer ids:
                        // the first use resolves the owner class with
                        // ReflectionCache.resolveClass, finds the method by a decodeName name and
                        // stores it, and later uses from either branch reuse that entry.
                        val cache = ReflectionCache.cache
                        var method = cache[-1310419349]
                        if (method == null) {
                            val classIndex = 325 - TextUtils.indexOf("", "")
                            val classSeed = (18588 - MotionEvent.axisFromString("")).toChar()
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classSeed,
                                (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 47
                            ) as Class<*>
                            // nameSeed 70 masked with 0xb gives 2 and second is 0, so
                            // decodeName(2, 0, 0) returns a one-byte name.
                            val first = (nameSeed and 0xb).toByte()
                            val second = (first - 2).toByte()
                            method = owner.getMethod(
                                decodeName(first.toShort(), second, second.toShort()),
                                Int::class.javaPrimitiveType
                            )
                            cache[-1310419349] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (thrown: Throwable) {
                        // Reflection wraps exceptions from the target in an
                        // InvocationTargetException, so rethrowing the cause gives callers the
                        // helper's own exception; a Throwable without a cause, such as a failed
                        // cast, is rethrown as it is.
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    // The transform receives the character's Long form, the current state.index,
                    // keySeed and the seed's code, in the order of the parameter types given to
                    // getMethod below.
                    val stateIndex = state.index.toLong()
                    val seedValue = keySeed
                    val decoded: Long = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = seed.code
                        args[2] = seedValue
                        args[1] = stateIndex
                        args[0] = charCode
                        val cache = ReflectionCache.cache
                        var method = cache[-586668903]
                        if (method == null) {
                            val owner = ReflectionCache.resolveClass(
                                MotionEvent.axisFromString("") + 1212,
                                ExpandableListView.getPackedPositionType(0L).toChar(),
                                54 - View.getDefaultSize(0, 0)
                            ) as Class<*>
                            // Both name arguments are 0, so decodeName builds a one-byte name with
                            // value 111.
                            val first: Byte = 0
                            val second: Byte = first
                            val name = decodeName(first.toShort(), second, second.toShort())
                            method = owner.getMethod(
                                name,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Long::class.javaPrimitiveType,
                                Int::class.javaPrimitiveType
                            )
                            cache[-586668903] = method
                        }
                        (method as Method).invoke(null, *args) as Long
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    // Stores the transformed value at position, which equals state.index for this
                    // pass.
                    values[position] = decoded
                    // Advances the decode state; the helper receives the same DecodeState2 object
                    // as both of its arguments.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.cache
                        var method = cache[1912590622]
                        if (method == null) {
                            val classIndex = Drawable.resolveOpacity(0, 0) + 184
                            val classSeed = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 14225).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classSeed,
                                (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 46
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            method = owner.getMethod(
                                decodeName(first.toShort(), second, second.toShort()),
                                Any::class.java,
                                Any::class.java
                            )
                            cache[1912590622] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                }
                // Each pass adds 115 and then 71, 186 in all, so keyCounterAlt keeps its odd
                // parity from one character to the next.
                keyCounterAlt = (keyCounter + 71) % 128
            }
            val charArray = CharArray(length)
            // The second pass restarts state.index at 0 and again relies on the helper under id
            // 1912590622 to advance it.
            state.index = 0
            while (true) {
                val position = state.index
                if (position >= length) {
                    break
                }
                // keyCounter is even here, either 0 from init or an even step modulo 128, so step
                // is odd and control goes to the conversion after the block below.
                val step = keyCounter + 61
                keyCounterAlt = step % 128
                if (step % 2 == 0) {
                    charArray[position] = values[position].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.cache
                        var method = cache[1912590622]
                        if (method == null) {
                            val classIndex = KeyEvent.getModifierMetaStateMask().toByte() + 185
                            val classSeed = (14225 - TextUtils.getOffsetBefore("", 0)).toChar()
                            val converted = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val owner = ReflectionCache.resolveClass(
                                classIndex,
                                classSeed,
                                (if (converted > 0.0) 1 else if (converted == 0.0) 0 else -1) + 47
                            ) as Class<*>
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            method = owner.getMethod(
                                decodeName(first.toShort(), second, second.toShort()),
                                Any::class.java,
                                Any::class.java
                            )
                            cache[1912590622] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (thrown: Throwable) {
                        val cause = thrown.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw thrown
                    }
                    throw NullPointerException()
                }
                // Keeps only the low 16 bits of each transformed Long; for example, 65601 becomes
                // the char with code 65.
                charArray[position] = values[position].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.cache
                    var method = cache[1912590622]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            184 - (KeyEvent.getMaxKeyCode() shr 16),
                            (TextUtils.getTrimmedLength("") + 14225).toChar(),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 47
                        ) as Class<*>
                        val first: Byte = 1
                        val second = (first - 1).toByte()
                        method = owner.getMethod(
                            decodeName(first.toShort(), second, second.toShort()),
                            Any::class.java,
                            Any::class.java
                        )
                        cache[1912590622] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (thrown: Throwable) {
                    val cause = thrown.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw thrown
                }
            }
            return String(charArray)
        }

        // Builds a reflected method name from the name table.
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
        private fun decodeName(base: Short, count: Byte, start: Short): String {
            // The result holds 1 - 3 * count bytes, so count 0 gives one byte and count -2 gives
            // seven. The first byte is 111 - 2 * base, and each later byte subtracts the next
            // nameBytes entry, reading from index 4 - 4 * start onward.
            var index = 3 - start * 4
            var current = 111 - base * 2
            val bytes = nameBytes
            val scaledCount = count * 3
            val result = ByteArray(1 - scaledCount)
            val last = 0 - scaledCount
            // Every caller in this class passes count 0, so the loop writes one byte and returns
            // without reading nameBytes.
            var position = -1
            if (bytes == null) {
                current += -index
                position = -1
            }
            while (true) {
                position++
                result[position] = current.toByte()
                // last is -3 * count, the final index, so this check ends the loop exactly when
                // the array is full.
                if (position == last) {
                    // The hibyte String constructor with hibyte 0 maps each byte to its unsigned
                    // value (byte -1 becomes code 255); it is the deprecated API the annotation
                    // covers.
                    return java.lang.String(result, 0).toString()
                }
                index++
                current += -bytes!![index]
            }
        }
    }

    override fun getSessionTimeout(): Long {
            // callIndexAlt2 is even, so step is odd and the method returns the DeviceInfoProvider
            // implementation's value after updating callIndexAlt.
            val step = callIndexAlt2 + 109
            callIndexAlt = step % 128
            if (step % 2 == 0) {
                super.getSessionTimeout()
                throw NullPointerException()
            }
            return super.getSessionTimeout()
        }

    override fun getAuthToken(): String? {
        // Returns null while no entry exists under the decoded key, for example after refresh has
        // emptied the map and before reset runs again.
        callIndexAlt2 = (callIndexAlt + 15) % 128
        val length = (ViewConfiguration.getTapTimeout() shr 16) + 17
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val offset = (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 13
        val seed = ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 26477).toChar()
        val result = secretStore[decodeKey(length, offset, seed).intern()]
        // callIndexAlt2 is even here, so nextIdx is odd and the looked-up value is returned.
        val nextIdx = callIndexAlt2 + 63
        callIndexAlt = nextIdx % 128
        if (nextIdx % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    override fun isEnabled(): Boolean {
        // Only the call counters change; the answer comes entirely from the DeviceInfoProvider
        // implementation.
        callIndexAlt2 = (callIndexAlt + 73) % 128
        val result = super.isEnabled()
        callIndexAlt = (callIndexAlt2 + 19) % 128
        return result
    }

    override fun refresh() {
        callIndexAlt = (callIndexAlt2 + 105) % 128

        // Reads the base URL saved by an earlier refresh; the result is null when no earlier write
        // used this key.
        val storedEnv = secretStore[
            decodeKey(
                View.MeasureSpec.getSize(0) + 13,
                51 - (KeyEvent.getMaxKeyCode() shr 16),
                Color.blue(0).toChar()
            ).intern()
        ]
        val currentEnv = SessionDataHolder.environmentConfiguration.baseUrl

        // Kotlin != compares with equals, so only a real change of base URL, or a first run with a
        // non-null URL, reaches the clear.
        if (currentEnv != storedEnv) {
            callIndexAlt = (callIndexAlt2 + 39) % 128
            // Clearing also drops the token, locale, device id and user name, which read as null
            // until reset stores them again, so refresh must come before reset when the
            // environment may have changed.
            secretStore.clear()
            val complexToFloat = TypedValue.complexToFloat(0)
            // Writes the current URL back so the next refresh can compare against it; this key
            // comes from its own decodeKey call with its own arguments.
            val key = decodeKey(
                TextUtils.lastIndexOf("", '0', 0, 0) + 14,
                50 - TextUtils.indexOf("", '0', 0),
                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1).toChar()
            )
            secretStore[key.intern()] =
                SessionDataHolder.environmentConfiguration.baseUrl
        }
    }

    override fun getLocale(): String? {
        // callIndexAlt is odd, so idx is even and the else branch builds the key; for example,
        // callIndexAlt 17 gives idx 68, which also becomes callIndexAlt2.
        val idx = callIndexAlt + 51
        callIndexAlt2 = idx % 128
        val key: String
        if (idx % 2 != 0) {
            val converted = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val length = (if (converted > 1.0) 1 else if (converted == 1.0) 0 else -1) * 30
            val offset = (ViewConfiguration.getPressedStateDuration() shr 84) + 9
            val seed = (1122 shl TextUtils.getCapsMode("", 0, 0)).toChar()
            key = decodeKey(length, offset, seed)
        } else {
            val converted = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val length = 10 - (if (converted > 0.0) 1 else if (converted == 0.0) 0 else -1)
            val offset = 30 - (ViewConfiguration.getPressedStateDuration() shr 16)
            val seed = (TextUtils.getCapsMode("", 0, 0) + 9984).toChar()
            key = decodeKey(length, offset, seed)
        }
        // A null result means there is no entry; a null from the provider never removes an older
        // value, because putLocale returns before writing.
        return secretStore[key.intern()]
    }

    override fun getCryptoConfig(): Token? {
        // callIndexAlt2 is even, so idx is odd and the Token from the DeviceInfoProvider
        // implementation is returned directly.
        val idx = callIndexAlt2 + 55
        callIndexAlt = idx % 128
        if (idx % 2 == 0) {
            super.getCryptoConfig()
            throw NullPointerException()
        }
        return super.getCryptoConfig()
    }

    override fun getCpuArch(): String? {
        // Returns the DeviceInfoProvider implementation's value; both counter updates keep the
        // odd/even parity.
        callIndexAlt = (callIndexAlt2 + 99) % 128
        val result = super.getCpuArch()
        callIndexAlt2 = (callIndexAlt + 15) % 128
        return result
    }

    override fun getDeviceId(): String? {
        // With callIndexAlt odd, idx = callIndexAlt + 81 is even, so the else branch supplies the
        // decodeKey arguments.
        val idx = callIndexAlt + 81
        callIndexAlt2 = idx % 128
        val encodedKey: String
        if (idx % 2 != 0) {
            val length = 124 % Color.red(1)
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val offset = (if (packedPosition < 1L) -1 else if (packedPosition == 1L) 0 else 1) + 107
            val seed = (0 % TextUtils.indexOf("", 'h')).toChar()
            encodedKey = decodeKey(length, offset, seed)
        } else {
            val length = Color.red(0) + 11
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val offset = 40 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
            val seed = (TextUtils.indexOf("", '0') + 1).toChar()
            encodedKey = decodeKey(length, offset, seed)
        }
        // Reads what putDeviceId stored; reset feeds putDeviceId from the provider's
        // getDisplayName(), not from a device-id accessor.
        val result = secretStore[encodedKey.intern()]
        callIndexAlt = (callIndexAlt2 + 125) % 128
        return result
    }

    override fun getUserName(): String? {
        // idx is even for the same parity reason as in getDeviceId, so the else branch builds the
        // key.
        val idx = callIndexAlt + 83
        callIndexAlt2 = idx % 128
        val encodedKey: String
        if (idx % 2 != 0) {
            val length = View.MeasureSpec.getMode(1) + 36
            val offset = KeyEvent.getMaxKeyCode() + 84
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val seed = (if (fraction > 2.0f) 1 else if (fraction == 2.0f) 0 else -1).toChar()
            encodedKey = decodeKey(length, offset, seed)
        } else {
            val length = View.MeasureSpec.getMode(0) + 13
            val offset = KeyEvent.getMaxKeyCode() shr 16
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val seed = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
            encodedKey = decodeKey(length, offset, seed)
        }
        // The value putUserName writes comes from card.getKey().deviceIdentifier in reset.
        val result = secretStore[encodedKey.intern()]
        callIndexAlt = (callIndexAlt2 + 125) % 128
        return result
    }

    private fun putLocale(locale: String?) {
        // idx starts as callIndexAlt2, which is even, so firstIdx is odd and the else-if check
        // runs: a null locale returns without writing and leaves any earlier entry in place.
        var idx = callIndexAlt2
        val firstIdx = idx + 53
        callIndexAlt = firstIdx % 128
        if (firstIdx % 2 == 0) {
            val unused = 63 / 0
            if (locale == null) {
                return
            }
        } else if (locale == null) {
            return
        }
        // idx becomes callIndexAlt2 + 65, which is odd, so the else branch below supplies the key
        // arguments.
        idx += 65
        callIndexAlt = idx % 128

        val encodedKey: String
        if (idx % 2 == 0) {
            val length = 114 % View.MeasureSpec.makeMeasureSpec(1, 1)
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val offset = 69 ushr (if (cpuTime < 1L) -1 else if (cpuTime == 1L) 0 else 1)
            val seed = (695 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            encodedKey = decodeKey(length, offset, seed)
        } else {
            val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 10
            val cpuTime = android.os.Process.getElapsedCpuTime()
            val offset = 31 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
            val seed = (9983 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
            encodedKey = decodeKey(length, offset, seed)
        }
        // Overwrites any earlier locale stored under the same key.
        secretStore[encodedKey.intern()] = locale
    }

    private fun putUserName(userName: String?) {
        // Null input skips the write and only advances callIndexAlt2, so an older user name
        // survives.
        if (userName != null) {
            // callIndexAlt2 + 5 is odd, so the else branch builds the key.
            val idx = callIndexAlt2 + 5
            callIndexAlt = idx % 128
            val encodedKey: String
            if (idx % 2 == 0) {
                val length = View.MeasureSpec.makeMeasureSpec(0, 1) * 114
                val offset = -1 % TextUtils.lastIndexOf("", '/')
                val seed = (ViewConfiguration.getLongPressTimeout() * 52).toChar()
                encodedKey = decodeKey(length, offset, seed)
            } else {
                val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 13
                val offset = -1 - TextUtils.lastIndexOf("", '0')
                val seed = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
                encodedKey = decodeKey(length, offset, seed)
            }
            secretStore[encodedKey.intern()] = userName
            // callIndexAlt is odd, so nextIdx is even and the method returns normally after the
            // write.
            val nextIdx = callIndexAlt + 83
            callIndexAlt2 = nextIdx % 128
            if (nextIdx % 2 != 0) {
                throw NullPointerException()
            }
            return
        }
        callIndexAlt2 = (callIndexAlt + 91) % 128
    }

    private fun putAuthToken(authToken: String?) {
        // idx is a local copy of callIndexAlt2; both paths update only callIndexAlt, and a null
        // token writes nothing.
        var idx = callIndexAlt2
        if (authToken != null) {
            idx += 81
            callIndexAlt = idx % 128
            val length = KeyEvent.getModifierMetaStateMask().toByte() + 18
            val offset = TextUtils.indexOf("", "") + 13
            val seed = (26477 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
            // Stores the clientId that reset passes in; getAuthToken later reads through its own
            // decodeKey call.
            secretStore[decodeKey(length, offset, seed).intern()] = authToken
            return
        }
        idx += 57
        callIndexAlt = idx % 128
    }

    override fun getTimeZone(): String? {
        // callIndexAlt is odd, so idx is even and parity is 0; nextIdx = even + 59 is then odd, so
        // the DeviceInfoProvider implementation's value is returned.
        val idx = callIndexAlt + 105
        callIndexAlt2 = idx % 128
        val parity = idx % 2
        val result = super.getTimeZone()
        if (parity != 0) {
            val unused = 45 / 0
        }
        val nextIdx = callIndexAlt2 + 59
        callIndexAlt = nextIdx % 128
        if (nextIdx % 2 == 0) {
            val unused = 6 / 0
        }
        return result
    }

    private fun putDeviceId(deviceId: String?) {
        // A null deviceId skips the write and only moves callIndexAlt2.
        var idx = callIndexAlt
        if (deviceId != null) {
            idx += 3
            callIndexAlt2 = idx % 128
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val length = 12 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
            val offset = 88 - AndroidCharacter.getMirror('0').code
            val seed = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
            // Stores the provider's display name, which reset passes in as deviceId.
            secretStore[decodeKey(length, offset, seed).intern()] = deviceId
            // callIndexAlt2 is even, so nextIdx is odd and the method returns right after the
            // write.
            val nextIdx = callIndexAlt2 + 95
            callIndexAlt = nextIdx % 128
            if (nextIdx % 2 == 0) {
                val unused = 25 / 0
            }
            return
        }
        idx += 115
        callIndexAlt2 = idx % 128
    }

    override fun reset() {
        // Refills the store from the current provider; each put method skips null values, so a
        // provider field that is null keeps whatever the store held before.
        callIndexAlt = (callIndexAlt2 + 79) % 128

        val card = ProviderHolder.getProvider()

        // Provider fields and store slots differ in name: deviceIdentifier goes to the user-name
        // slot, clientId to the auth-token slot, getToken() to the locale slot and
        // getDisplayName() to the device-id slot.
        val userName = card.getKey().deviceIdentifier
        this.putUserName(userName)

        // getKey() is called again here rather than reused from above, so this value reflects the
        // provider at this moment.
        val authToken = card.getKey().clientId
        this.putAuthToken(authToken)

        val locale = card.getToken()
        this.putLocale(locale)

        val deviceId = card.getDisplayName()
        this.putDeviceId(deviceId)

        // callIndexAlt2 is even, so nextIdx is odd and reset returns normally.
        val nextIdx = callIndexAlt2 + 75
        callIndexAlt = nextIdx % 128
        if (nextIdx % 2 == 0) {
            throw NullPointerException()
        }
    }
}
