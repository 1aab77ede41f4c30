/*
 * Keeps a process-wide map from decoded key names to strings. refresh fills it from
 * ProviderHolder's provider, and reset checks it against the InAppSdkController config. Every key
 * name comes from decodeString, which turns a slice of decodedChars into text through three helper
 * methods found by reflection, cached in ReflectionCache.methodCache and named by unpackBytes. The
 * getters either look up a decoded name in the map or delegate to AppInfoSource.AppInfoUtils. The
 * map and counters live in the companion, so all instances share them, and a reset that clears the
 * map also drops every value refresh stored.
 */
package com.pelvinex.mobileEnablement.displayCard.settings

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.provider.ProviderHolder
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import java.lang.reflect.Method

class StringStore : AppInfoSource {
    companion object {
        /**
         * Insertion-ordered and shared by every instance of StringStore; keys are interned decoded
         * names and values are the strings refresh or reset stored.
         */
        private val cache: MutableMap<String, String> = LinkedHashMap()

        // Rolling counters mixed into every call.
        private var currentState = 0
        /**
         * Source text for decodeString, which reads indices offset through offset + length - 1;
         * only initDecodedChars assigns it.
         */
        private var decodedChars = CharArray(0)
        /**
         * Read by unpackBytes; a null value makes it advance one position before its loop.
         */
        var encodedBytes: ByteArray? = null
        var encodedKey = 0
        private var lastSlot = 0
        private var lastState = 0
        private var nextSlot = 0
        /**
         * Passed unchanged as the third argument to the second decoding helper for every
         * character.
         */
        private var seed = 0L

        /**
         * Runs once when the companion is first used, so both sources are set before any decode.
         * The framework calls' results are discarded, and lastState ends at (1 + 37) % 128 = 38.
         */
        init {
            initEncodedBytes()
            nextSlot = 0
            lastSlot = 1
            lastState = 0
            currentState = 1
            initDecodedChars()
            TextUtils.indexOf("" as CharSequence, '0', 0, 0)
            ViewConfiguration.getScrollDefaultDelay()
            ViewConfiguration.getLongPressTimeout()
            Gravity.getAbsoluteGravity(0, 0)
            ViewConfiguration.getMinimumFlingVelocity()
            TextUtils.lastIndexOf("" as CharSequence, '0', 0)
            ImageFormat.getBitsPerPixel(0)
            ViewConfiguration.getFadingEdgeLength()
            ViewConfiguration.getGlobalActionKeyTimeout()
            CdmaCellLocation.convertQuartSecToDecDegrees(0)
            View.getDefaultSize(0, 0)
            TextUtils.indexOf("" as CharSequence, '0', 0, 0)
            SystemClock.uptimeMillis()
            TextUtils.indexOf("" as CharSequence, "" as CharSequence, 0)
            TextUtils.indexOf("" as CharSequence, "" as CharSequence)
            lastState = (currentState + 37) % 128
        }

        private fun initDecodedChars() {
            decodedChars = charArrayOf()
            seed = 7195417367630860938L
        }

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            encodedKey = 63
        }
    }

    /**
     * Returns the entry under a decoded name, or null if none exists, for example before refresh.
     * A small edge slop shifts to 0, giving length 13 for the name.
     */
    override fun getAppToken(): String? {
        currentState = (lastState + 103) % 128
        val entries = cache
        val length = (ViewConfiguration.getEdgeSlop() shr 16) + 13
        val offset = ExpandableListView.getPackedPositionGroup(0L)
        val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
        val keyName = arrayOfNulls<Any>(1)
        decodeString(length, offset, key, keyName)
        // intern() only canonicalizes the decoded key; map lookup uses equals, so the result is
        // the same with or without it.
        val value = entries[(keyName[0] as String).intern()]
        lastState = (currentState + 69) % 128
        return value
    }

    override fun getDeviceModel(): String? {
        // state % 128 keeps the parity of state because 128 is even, so the branch below follows
        // the unreduced sum.
        val state = currentState + 87
        lastState = state % 128
        val entries: Map<String, String>
        val keyName: Any?
        if (state % 2 != 0) {
            entries = cache
            val length = TextUtils.getCapsMode("" as CharSequence, 0, 0) + 106
            val offset = 28 ushr TextUtils.indexOf("" as CharSequence, "" as CharSequence)
            ExpandableListView.getPackedPositionChild(0L)
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, 0.toChar(), decoded)
            keyName = decoded[0]
        } else {
            // When getCapsMode and indexOf return 0 and getPackedPositionChild(0L) returns -1,
            // this gives 10, 30 and char 0. Those are the values refresh computes for the
            // provider.token name when its sign term is 1 and its shift is 0.
            entries = cache
            val length = 10 - TextUtils.getCapsMode("" as CharSequence, 0, 0)
            val offset = 30 - TextUtils.indexOf("" as CharSequence, "" as CharSequence)
            val key = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, decoded)
            keyName = decoded[0]
        }
        val value = entries[(keyName as String).intern()]
        val nextState = lastState + 79
        currentState = nextState % 128
        // An even sum throws NullPointerException after the lookup, so the caller receives the
        // value only when lastState + 79 is odd.
        if (nextState % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    /**
     * Delegates to AppInfoSource.AppInfoUtils.readVendor with this instance; the counter steps
     * around it do not affect the returned value.
     */
    override fun getLocale(): String {
        lastState = (currentState + 61) % 128
        val variable = AppInfoSource.AppInfoUtils.readVendor(this)
        currentState = (lastState + 25) % 128
        return variable
    }

    override fun getPackageName(context: Context): String {
        // Both steps compute lastState from the same currentState, so only the second write
        // remains.
        lastState = (currentState + 71) % 128
        val variable =
            AppInfoSource.AppInfoUtils.readPackageName(this, context)
        lastState = (currentState + 105) % 128
        return variable
    }

    override fun getRegion(): String {
        // Both steps compute currentState from the same lastState, so the first write is
        // overwritten.
        currentState = (lastState + 103) % 128
        val variable = AppInfoSource.AppInfoUtils.readKey(this)
        currentState = (lastState + 15) % 128
        return variable
    }

    /**
     * Unlike getDeviceModel, it returns the lookup directly, with no later counter step and no
     * throw.
     */
    override fun getSessionId(): String? {
        val state = currentState + 57
        lastState = state % 128
        val entries: Map<String, String>
        val keyName: Any?
        if (state % 2 != 0) {
            entries = cache
            // Int shifts use the low five bits. A 400 ms timeout gives 400 % 61 = 34, and 3 shr 34
            // equals 3 shr 2 = 0, which decodes an empty name.
            val length = 3 shr (ViewConfiguration.getLongPressTimeout() % 61)
            val offset = 104 - Color.alpha(0)
            val key = (2066 ushr TextUtils.getOffsetBefore("" as CharSequence, 0)).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, decoded)
            keyName = decoded[0]
        } else {
            // With longPressTimeout shr 16 and getOffsetBefore both 0, this gives 17, 13 and char
            // 14225. refresh computes the same values for the deviceIdentifier name.
            entries = cache
            val length = 17 - (ViewConfiguration.getLongPressTimeout() shr 16)
            val offset = Color.alpha(0) + 13
            val key = (14225 - TextUtils.getOffsetBefore("" as CharSequence, 0)).toChar()
            val decoded = arrayOfNulls<Any>(1)
            decodeString(length, offset, key, decoded)
            keyName = decoded[0]
        }
        return entries[(keyName as String).intern()]
    }

    override fun getTimestamp(): Long {
        // An odd sum calls readClockMillis, discards the result and throws NullPointerException;
        // an even sum returns the value and steps currentState.
        val state = currentState + 115
        lastState = state % 128
        if (state % 2 != 0) {
            AppInfoSource.AppInfoUtils.readClockMillis(this)
            throw NullPointerException()
        }
        val variable = AppInfoSource.AppInfoUtils.readClockMillis(this)
        currentState = (lastState + 111) % 128
        return variable
    }

    /**
     * For thread priorities from -20 to 43, (priority + 20) shr 6 is 0. With both
     * ViewConfiguration values below 65536, this gives 11, 40 and char 34069, as refresh does for
     * the displayName name.
     */
    override fun getVendor(): String? {
        currentState = (lastState + 41) % 128
        val entries = cache
        val length = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 11
        val offset = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 40
        val key = (34069 - (Process.getThreadPriority(0) + 20 shr 6)).toChar()
        val keyName = arrayOfNulls<Any>(1)
        decodeString(length, offset, key, keyName)
        val value = entries[(keyName[0] as String).intern()]
        currentState = (lastState + 107) % 128
        return value
    }

    /**
     * Same pattern as getTimestamp: an odd sum discards hasRequiredFields and throws, an even sum
     * returns it.
     */
    override fun isEnabled(): Boolean {
        val state = currentState + 21
        lastState = state % 128
        if (state % 2 != 0) {
            AppInfoSource.AppInfoUtils.hasRequiredFields(this)
            throw NullPointerException()
        }
        val variable = AppInfoSource.AppInfoUtils.hasRequiredFields(this)
        currentState = (lastState + 9) % 128
        return variable
    }

    /**
     * Writes four provider values under decoded names, replacing earlier entries with equal names.
     * After all four writes it throws NullPointerException when currentState + 7 is odd.
     */
    override fun refresh() {
        lastState = (currentState + 107) % 128
        // The provider is fetched once, so all four values come from the same provider object.
        val provider = ProviderHolder.getProvider()
        val keyToken = provider.key.deviceKeyIdentifier
        val entries = cache
        val tokenLength = 12 - MotionEvent.axisFromString("")
        val tokenOffset = ViewConfiguration.getLongPressTimeout() shr 16
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // convertQuartSecToDecDegrees(0) is 0.0, so the sign expression yields char 0. If
        // axisFromString("") returns -1, the length is 13, matching getAppToken's arguments.
        val tokenKey = (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1).toChar()
        val tokenName = arrayOfNulls<Any>(1)
        decodeString(tokenLength, tokenOffset, tokenKey, tokenName)
        entries[(tokenName[0] as String).intern()] = keyToken

        val keyValue = provider.key.deviceIdentifier
        val valueLength = 17 - KeyEvent.normalizeMetaState(0)
        val valueOffset = (ViewConfiguration.getJumpTapTimeout() shr 16) + 13
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        // getPackedPositionForChild packs a child position with the top bit set, so the value is
        // negative and the key becomes 14226 - 1 = 14225.
        val valueKey = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 14226).toChar()
        val valueName = arrayOfNulls<Any>(1)
        decodeString(valueLength, valueOffset, valueKey, valueName)
        entries[(valueName[0] as String).intern()] = keyValue

        val providerToken = provider.token
        val providerTokenLength = TextUtils.getTrimmedLength("") + 10
        val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        // The sign of a positive global-action timeout is 1, so the offset becomes 30.
        val providerTokenOffset = 31 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)
        val providerTokenKey = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
        val providerTokenName = arrayOfNulls<Any>(1)
        decodeString(providerTokenLength, providerTokenOffset, providerTokenKey, providerTokenName)
        entries[(providerTokenName[0] as String).intern()] = providerToken

        val displayName = provider.displayName
        val displayNameLength = (Process.myTid() shr 22) + 11
        val displayNameOffset = TextUtils.getOffsetBefore("", 0) + 40
        val displayNameKey = ((Process.getThreadPriority(0) + 20 shr 6) + 34069).toChar()
        val displayNameName = arrayOfNulls<Any>(1)
        decodeString(displayNameLength, displayNameOffset, displayNameKey, displayNameName)
        entries[(displayNameName[0] as String).intern()] = displayName

        val nextState = currentState + 7
        lastState = nextState % 128
        if (nextState % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Compares the stored config string with environment followed by appId. Any difference,
     * including a missing entry, clears the whole map, removing refresh's values, and then stores
     * the new string.
     */
    override fun reset() {
        lastState = (currentState + 85) % 128
        val entries = cache
        val maxVolume = AudioTrack.getMaxVolume()
        // A positive max volume gives 1 + 12 = 13 for the name length.
        val length = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 12
        val offset = 51 - (ViewConfiguration.getJumpTapTimeout() shr 16)
        val key = Color.red(0).toChar()
        val keyName = arrayOfNulls<Any>(1)
        decodeString(length, offset, key, keyName)
        val storedConfig = entries[(keyName[0] as String).intern()]
        // The config is read fresh for the comparison and again for the stored value; the compared
        // string is not reused.
        if ("${InAppSdkController.getInAppConfig().environment}${InAppSdkController.getInAppConfig().appId}" != storedConfig) {
            currentState = (lastState + 111) % 128
            entries.clear()
            val newLength = (ViewConfiguration.getJumpTapTimeout() shr 16) + 13
            val newOffset = ExpandableListView.getPackedPositionType(0L) + 51
            val newKey = View.resolveSizeAndState(0, 0, 0).toChar()
            val newKeyName = arrayOfNulls<Any>(1)
            decodeString(newLength, newOffset, newKey, newKeyName)
            // With a tap timeout below 65536 and a packed type of 0 for 0L, the name uses 13, 51
            // and char 0. These are the arguments the check above uses when the max volume is
            // positive.
            entries[(newKeyName[0] as String).intern()] =
                "${InAppSdkController.getInAppConfig().environment}${InAppSdkController.getInAppConfig().appId}"
            lastState = (currentState + 51) % 128
        }
    }

    // Rebuilds a string from decodedChars through reflectively resolved helpers cached in ReflectionCache.methodCache.
    private fun decodeString(length: Int, offset: Int, key: Char, result: Array<Any?>) {
        // DecodeState2 carries the loop index. Apart from the resets to 0, nothing in either loop
        // writes decodeState2.index, so each loop ends only if the third helper advances it.
        val decodeState2 = DecodeState2()
        val decoded = LongArray(length)
        decodeState2.index = 0
        while (decodeState2.index < length) {
            val index = decodeState2.index
            nextSlot = (lastSlot + 21) % 128
            // Needs offset + length to stay within decodedChars, or this throws
            // ArrayIndexOutOfBoundsException.
            val charAt = decodedChars[offset + index]
            val methodCache = ReflectionCache.methodCache
            val charValue: Long = try {
                val args = arrayOf<Any?>(charAt.code)
                // Each helper is resolved once per process and cached under a fixed int key, so
                // later calls skip resolveClass and unpackBytes.
                var method: Any? = methodCache[-1310419349]
                if (method == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val cls = ReflectionCache.resolveClass(
                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 324,
                        (18589 - TextUtils.getOffsetBefore("", 0)).toChar(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 47
                    ) as Class<*>
                    val byteA: Byte = 0
                    val byteB: Byte = byteA
                    val name = arrayOfNulls<Any>(1)
                    unpackBytes(byteA, byteB, byteB + 2, name)
                    method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    methodCache[-1310419349] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException, so
                // rethrowing the cause surfaces the helper's own exception. Failures without a
                // cause are rethrown as they are.
                throw e.cause ?: e
            }
            val position = decodeState2.index.toLong()
            val seedValue = seed
            // The second helper receives the first helper's result, the index, the seed and the
            // key code, in that argument order; its long result becomes the decoded value.
            val decodedValue: Long = try {
                val args = arrayOfNulls<Any>(4)
                args[3] = key.code
                args[2] = seedValue
                args[1] = position
                args[0] = charValue
                var method: Any? = methodCache[-586668903]
                if (method == null) {
                    val cls = ReflectionCache.resolveClass(
                        TextUtils.indexOf("", '0', 0) + 1212,
                        Color.blue(0).toChar(),
                        KeyEvent.keyCodeFromString("") + 54
                    ) as Class<*>
                    val byteA: Byte = 0
                    val byteB: Byte = byteA
                    val name = arrayOfNulls<Any>(1)
                    unpackBytes(byteA, byteB, byteB.toInt(), name)
                    val methodName = name[0] as String
                    val longType = Long::class.javaPrimitiveType
                    method = cls.getMethod(methodName, longType, longType, longType, Int::class.javaPrimitiveType)
                    methodCache[-586668903] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decoded[index] = decodedValue
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = decodeState2
                args[0] = decodeState2
                // Uses cache key 1912590622, as the second loop does, so whichever loop resolves
                // it first supplies the Method for both.
                var method: Any? = methodCache[1912590622]
                if (method == null) {
                    val cls = ReflectionCache.resolveClass(
                        TextUtils.lastIndexOf("", '0', 0) + 185,
                        (TextUtils.indexOf("", '0', 0) + 14226).toChar(),
                        TextUtils.indexOf("", "", 0) + 47
                    ) as Class<*>
                    val byteA: Byte = 0
                    val byteB: Byte = byteA
                    val name = arrayOfNulls<Any>(1)
                    unpackBytes(byteA, byteB, byteB + 1, name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methodCache[1912590622] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            lastSlot = (nextSlot + 89) % 128
        }
        val chars = CharArray(length)
        decodeState2.index = 0
        while (decodeState2.index < length) {
            val index = decodeState2.index
            // toInt().toChar() keeps only the low 16 bits of each decoded long.
            chars[index] = decoded[index].toInt().toChar()
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = decodeState2
                args[0] = decodeState2
                val methodCache = ReflectionCache.methodCache
                var method: Any? = methodCache[1912590622]
                if (method == null) {
                    val classKey = (Process.myTid() shr 22) + 184
                    val classChar = (ImageFormat.getBitsPerPixel(0) + 14226).toChar()
                    val maxVolume = AudioTrack.getMaxVolume()
                    val cls = ReflectionCache.resolveClass(
                        classKey,
                        classChar,
                        48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    ) as Class<*>
                    val byteA: Byte = 0
                    val byteB: Byte = byteA
                    val name = arrayOfNulls<Any>(1)
                    unpackBytes(byteA, byteB, byteB + 1, name)
                    method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    methodCache[1912590622] = method
                }
                (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // The decoded text goes back through the one-element array, which every caller then casts
        // to String.
        result[0] = String(chars)
    }

    // Rebuilds a helper method name from encodedBytes.
    private fun unpackBytes(byteA: Byte, byteB: Byte, key: Int, results: Array<Any?>) {
        // Every caller passes byteA 0, so out holds one byte and last is 0. The loop stores value
        // and returns on its first pass, and the result is the single ISO-8859-1 character 111 - 2
        // * key; for example, key 2 gives 107.
        val doubledA = byteA * 2
        val bytes = encodedBytes
        var position = byteB * 2 + 4
        var value = 111 - key * 2
        val out = ByteArray(1 - doubledA)
        val last = 0 - doubledA
        var index = 0
        // With last at 0, the null case leaves value unchanged and only moves position forward.
        if (bytes == null) {
            position++
            value = last + value
        }
        while (true) {
            out[index] = value.toByte()
            if (index == last) {
                results[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            // Reached only when out has more than one byte; each pass adds the next encoded byte
            // to the running value before storing it.
            val step = bytes!![position]
            index++
            position++
            value += step
        }
    }
}
