/*
 * Stores and reads device and session settings in a key-value StorageInterface, where every
 * storage key is built at runtime by decode instead of appearing as a literal. reset copies values
 * from ProviderHolder's provider into storage, the getters read them back, and refresh clears all
 * storage when the saved base URL differs from the current environment's. Each instance method
 * advances two shared companion counters, stateToken and stateCounter, and the parity of the sum
 * it computes selects which branch runs. decode and decodeName share further companion state
 * (grid, encodedWidth, nameBytes, decodeCounter, decodeToken) that the companion init block sets
 * up before any call.
 */
package com.pelvinex.mobileEnablement.displayCard.config

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.displayCard.provider.ProviderHolder
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionDataHolder
import com.pelvinex.mobileFoundation.storage.StorageInterface
import java.lang.reflect.Method

/**
 * Every key passed to storage comes from decode, so a stored value can only be found again by code
 * that builds the same key, key byte and length.
 */
internal open class SettingsStore(private val storage: StorageInterface) : DeviceInfoProvider {
    override fun getClientId(): String? {
        // The counters live in the companion object, so all instances share them. Worked example
        // on the first call after class load: stateCounter is 1, so stateToken becomes (1 + 15) %
        // 128 = 16, flow is 16 + 89 = 105, stateCounter becomes 105 and, 105 being odd, the stored
        // value is returned.
        stateToken = (stateCounter + 15) % 128
        val key = (TextUtils.indexOf("", '0', 0, 0) + 81).toByte()
        val length = 13 - TextUtils.getOffsetBefore("", 0)
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        // decode leaves its result in slot 0 of the array; the cast assumes it set that slot, and
        // interning makes equal keys share one String instance.
        val string = this.storage.getString((result[0] as String).intern())
        val flow = stateToken + 89
        stateCounter = flow % 128
        if (flow % 2 == 0) {
            val trap = 21 / 0
        }
        return string
    }

    /**
     * Copies four values from the current provider into storage. The store helpers skip null
     * values, so a missing field leaves the earlier stored value unchanged rather than erasing it.
     */
    override fun reset() {
        stateToken = (stateCounter + 9) % 128
        // The provider is fetched once, but getKey() is called twice, once for each of the two
        // identifiers.
        val configProvider = ProviderHolder.getProvider()
        this.storeCardValue(configProvider.getKey().deviceIdentifier)
        this.storeLinkValue(configProvider.getKey().deviceKeyIdentifier)
        this.storeSettingValue(configProvider.getToken())
        this.storeExtraValue(configProvider.getDisplayName())
        val i = stateCounter + 81
        stateToken = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Writes the value under its own decoded key only when it is non-null; a null value skips the
     * write and only the counters change.
     */
    private fun storeCardValue(value: String?) {
        val token = stateToken
        val flow = token + 111
        stateCounter = flow % 128
        // The run block lets a null value leave the block through return@run and reach the counter
        // update below, while a successful write returns from the whole method.
        run {
            if (flow % 2 == 0) {
                val trap = 19 / 0
                if (value == null) return@run
            } else if (value == null) {
                return@run
            }
            val v = AudioTrack.getMaxVolume()
            // The key byte is built from the sign of AudioTrack.getMaxVolume(): 81 minus 1, 0 or
            // -1.
            val key = (81 - if (v > 0.0f) 1 else if (v == 0.0f) 0 else -1).toByte()
            val length = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 13
            val result = arrayOfNulls<Any>(1)
            decode(key, "", length, result)
            this.storage.put((result[0] as String).intern(), value)
            return
        }
        val next = token + 115
        stateCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Same contract as storeCardValue: a non-null value is stored under a decoded key, and null
     * only moves the counters.
     */
    private fun storeLinkValue(value: String?) {
        val token = stateToken
        val flow = token + 117
        stateCounter = flow % 128
        if (flow % 2 == 0) {
            throw NullPointerException()
        }
        if (value != null) {
            val key = (67 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
            val length = 17 - (ViewConfiguration.getScrollBarSize() shr 8)
            val result = arrayOfNulls<Any>(1)
            decode(key, "", length, result)
            this.storage.put((result[0] as String).intern(), value)
            // This counter update runs only after a write; the null path updates stateCounter
            // instead.
            stateToken = (stateCounter + 25) % 128
            return
        }
        val next = token + 47
        stateCounter = next % 128
    }

    /**
     * Unlike the other store helpers this one touches the counters only when the value is
     * non-null, so a null value changes no shared state.
     */
    private fun storeSettingValue(value: String?) {
        if (value != null) {
            val i = stateCounter
            val flow = i + 13
            stateToken = flow % 128
            val key: Byte
            val length: Int
            // The counter parity chooses between two key and length formulas.
            // View.MeasureSpec.getSize(0) is 0, so the length is 94 shl 0 = 94 on the odd branch
            // and 10 - 0 = 10 on the even one.
            if (flow % 2 != 0) {
                key = (KeyEvent.getModifierMetaStateMask().toByte() * 87).toByte()
                length = 94 shl View.MeasureSpec.getSize(0)
            } else {
                key = (KeyEvent.getModifierMetaStateMask().toByte() + 101).toByte()
                length = 10 - View.MeasureSpec.getSize(0)
            }
            val result = arrayOfNulls<Any>(1)
            decode(key, "", length, result)
            this.storage.put((result[0] as String).intern(), value)
            stateCounter = (stateToken + 109) % 128
        }
    }

    /**
     * The locale comes from the inherited implementation; this override only adds counter updates
     * around it.
     */
    override fun getLocale(): String? {
        val flow = stateCounter + 41
        stateToken = flow % 128
        if (flow % 2 != 0) {
            super.getLocale()
            throw NullPointerException()
        }
        // The inherited getLocale is called here on the branch that returns, after the parity
        // check above.
        val locale = super.getLocale()
        val next = stateToken + 33
        stateCounter = next % 128
        if (next % 2 == 0) {
            val trap = 79 / 0
        }
        return locale
    }

    /**
     * Delegates to the inherited getTimeZone. Both counter updates read stateCounter, which this
     * method never changes.
     */
    override fun getTimeZone(): String? {
        stateToken = (stateCounter + 19) % 128
        val timeZone = super.getTimeZone()
        stateToken = (stateCounter + 11) % 128
        return timeZone
    }

    /**
     * Delegates to the inherited getSessionTimeout and advances the counters.
     */
    override fun getSessionTimeout(): Long {
        stateToken = (stateCounter + 97) % 128
        val timeout = super.getSessionTimeout()
        val flow = stateToken + 85
        stateCounter = flow % 128
        if (flow % 2 == 0) {
            throw NullPointerException()
        }
        return timeout
    }

    /**
     * Unlike its neighbours, this override starts from stateToken and writes stateCounter.
     */
    override fun isEnabled(): Boolean {
        val flow = stateToken + 83
        stateCounter = flow % 128
        if (flow % 2 == 0) {
            super.isEnabled()
            throw NullPointerException()
        }
        val enabled = super.isEnabled()
        stateCounter = (stateToken + 7) % 128
        return enabled
    }

    /**
     * Delegates to the inherited getCryptoConfig; the result may be null.
     */
    override fun getCryptoConfig(): Token? {
        val flow = stateCounter + 71
        stateToken = flow % 128
        if (flow % 2 != 0) {
            super.getCryptoConfig()
            throw NullPointerException()
        }
        return super.getCryptoConfig()
    }

    /**
     * Reads a stored string under a decoded key, so the result is null whenever the storage has
     * nothing under that key.
     */
    override fun getAppVersion(): String? {
        val flow = stateCounter + 77
        stateToken = flow % 128
        val key: Byte
        val length: Int
        // The key and length formula depends on counter parity, so the same call can build its key
        // in two different ways.
        if (flow % 2 != 0) {
            key = (View.MeasureSpec.getMode(1) * 75).toByte()
            length = ViewConfiguration.getMaximumDrawingCacheSize() * 720
        } else {
            key = (View.MeasureSpec.getMode(0) + 67).toByte()
            length = 17 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
        }
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        return this.storage.getString((result[0] as String).intern())
    }

    /**
     * Reads a stored string under a decoded key, using fixed platform calls for the key byte and
     * length.
     */
    override fun getOsVersion(): String? {
        stateToken = (stateCounter + 73) % 128
        val key = (KeyEvent.normalizeMetaState(0) + 100).toByte()
        val length = 9 - TextUtils.indexOf("", '0')
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        val intern = (result[0] as String).intern()
        val string = this.storage.getString(intern)
        stateToken = (stateCounter + 49) % 128
        return string
    }

    /**
     * Reads a stored string under a decoded key whose formula depends on the parity of stateToken
     * + 17.
     */
    override fun getDeviceModel(): String? {
        val flow = stateToken + 17
        stateCounter = flow % 128
        val key: Byte
        val length: Int
        // On the even branch the length is 115 shifted right by getDoubleTapTimeout() / 81 bits;
        // on the odd branch it is 11 minus that timeout shifted right by 16.
        if (flow % 2 == 0) {
            key = (65 - View.getDefaultSize(1, 0)).toByte()
            length = 115 ushr (ViewConfiguration.getDoubleTapTimeout() / 81)
        } else {
            key = (View.getDefaultSize(0, 0) + 89).toByte()
            length = 11 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
        }
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        val string = this.storage.getString((result[0] as String).intern())
        stateCounter = (stateToken + 23) % 128
        return string
    }

    /**
     * Compares the stored base URL with the one in SessionDataHolder.environmentConfiguration and,
     * when they differ, clears all storage and records the new URL, so values saved for one
     * environment are not kept for another.
     */
    override fun refresh() {
        stateCounter = (stateToken + 5) % 128
        val key = (7 - TextUtils.getOffsetBefore("", 0)).toByte()
        val length = Gravity.getAbsoluteGravity(0, 0) + 13
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        val intern = (result[0] as String).intern()
        val string = this.storage.getString(intern)
        val environmentConfiguration = SessionDataHolder.environmentConfiguration
        val baseUrl = environmentConfiguration.baseUrl
        // A key with no stored value reads as null here, and a null never equals a real baseUrl,
        // so a first run also clears storage and stores the URL.
        if (baseUrl != string) {
            stateToken = (stateCounter + 125) % 128
            // clear() erases every entry, including the values written by reset, so reset has to
            // run again afterwards to store them anew.
            this.storage.clear()
            val urlKey = (KeyEvent.normalizeMetaState(0) + 7).toByte()
            // The URL key's length is 12 plus the sign of the timeout: 13 when it is positive, 12
            // when it is zero, 11 when it is negative. Only the length of 13 matches the length
            // used for the read key above.
            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val sign = if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1
            val urlLength = sign + 12
            val urlResult = arrayOfNulls<Any>(1)
            decode(urlKey, "", urlLength, urlResult)
            val urlIntern = (urlResult[0] as String).intern()
            // The URL is written after clear(), so it is the only entry left once refresh returns.
            this.storage.put(urlIntern, SessionDataHolder.environmentConfiguration.baseUrl)
            stateToken = (stateCounter + 29) % 128
        }
    }

    /**
     * Stores the provider's display name under its own decoded key when it is non-null; null only
     * moves the counters.
     */
    private fun storeExtraValue(value: String?) {
        val flow = stateToken + 41
        stateCounter = flow % 128
        if (flow % 2 == 0) {
            val trap = 82 / 0
            if (value == null) return
        } else if (value == null) {
            return
        }
        // The key byte is 89 plus getScrollBarFadeDuration() shifted right by 16, and the length
        // is 11 plus View.resolveSize(0, 0).
        val key = ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 89).toByte()
        val length = View.resolveSize(0, 0) + 11
        val result = arrayOfNulls<Any>(1)
        decode(key, "", length, result)
        this.storage.put((result[0] as String).intern(), value)
        stateToken = (stateCounter + 37) % 128
    }

    companion object {
        @JvmField
        var nameBytes: ByteArray? = null

        @JvmField
        var nameSeed = 0

        /**
         * encodedWidth is passed through the reflected character mapping in decode, and the code
         * of the result is the grid's row width.
         */
        private var encodedWidth = '\u0000'
        private var grid: CharArray? = null

        // Branch counters used by the control flow of the decoders.
        private var decodeCounter = 0
        private var decodeToken = 0

        // Branch counters used by the control flow of the instance methods.
        private var stateToken = 0
        private var stateCounter = 0

        /**
         * Runs once on class load, before any instance method, so the counters and tables hold set
         * values on the first call. stateCounter ends at 1 and stateToken at (1 + 103) % 128 =
         * 104.
         */
        init {
            initNameBytes()
            decodeCounter = 0
            decodeToken = 1
            stateToken = 0
            stateCounter = 1
            initGrid()
            // These platform calls run for no use of their results; their return values are
            // discarded.
            ViewConfiguration.getEdgeSlop()
            ViewConfiguration.getJumpTapTimeout()
            ViewConfiguration.getTouchSlop()
            ExpandableListView.getPackedPositionForGroup(0)
            TextUtils.lastIndexOf("", '0', 0, 0)
            ViewConfiguration.getMinimumFlingVelocity()
            TextUtils.indexOf("", '0', 0)
            View.getDefaultSize(0, 0)
            AudioTrack.getMaxVolume()
            ImageFormat.getBitsPerPixel(0)
            stateToken = (stateCounter + 103) % 128
        }

        /**
         * Called from init; it has to run before decodeName, which reads nameBytes on most passes
         * of its loop.
         */
        internal fun initNameBytes() {
            nameBytes = byteArrayOf()
            nameSeed = 118
        }

        /**
         * Called from init; it sets the substitution table and the encoded width that decode
         * reads.
         */
        internal fun initGrid() {
            grid = charArrayOf()
            encodedWidth = '\ud313'
        }

        /**
         * Decodes a storage key: character pairs are substituted through [grid],
         * then every character is XOR-masked.
         */
        private fun decode(key: Byte, encoded: String?, length: Int, out: Array<Any?>) {
            // A null encoded string gives a null chars array, and the non-null assertions below
            // would then throw as soon as any character is read.
            val chars = encoded?.toCharArray()
            val state = TokenState()
            // When grid is null the substitution step is skipped and table stays null, so a later
            // branch that indexes table would throw.
            var table = grid
            if (table != null) {
                decodeToken = (decodeCounter + 9) % 128
                val size = table.size
                val decodedTable = CharArray(size)
                var position = 0
                // Each grid character is passed through a reflected static method, and the results
                // form a new table of the same size that replaces the grid for this call only.
                while (position < size) {
                    val flow = decodeCounter + 95
                    decodeToken = flow % 128
                    if (flow % 2 == 0) {
                        val current = table[position]
                        val value = try {
                            val args = arrayOf<Any?>(current.code)
                            val cache = ReflectionCache.cache
                            // The looked-up Method is cached under a fixed integer id, so class
                            // resolution and name decoding run only on the first use; later calls
                            // reuse the entry.
                            var method = cache[646315708]
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    Color.green(0) + 372,
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    View.getDefaultSize(0, 0) + 53
                                ) as Class<*>
                                val seed: Byte = 1
                                val nameLength = (seed - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed.toInt(), nameLength.toShort(), (nameLength - 1).toByte(), name)
                                // The name comes from decodeName, and the method is looked up with
                                // one int parameter to match the single argument in args.
                                method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                                cache[646315708] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (error: Throwable) {
                            // Reflective calls wrap any exception the target throws, so its cause
                            // is rethrown to hand callers the original exception instead of the
                            // wrapper.
                            val cause = error.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw error
                        }
                        decodedTable[position] = value
                        position = position shr 1
                        continue
                    }
                    val current = table[position]
                    val value = try {
                        val args = arrayOf<Any?>(current.code)
                        val cache = ReflectionCache.cache
                        var method = cache[646315708]
                        if (method == null) {
                            val classId = Color.green(0) + 372
                            val classKey = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
                            val scale = TypedValue.complexToFloat(0)
                            val type = ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                53 - (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1)
                            ) as Class<*>
                            val seed: Byte = 1
                            val nameLength = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(seed.toInt(), nameLength.toShort(), (nameLength - 1).toByte(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            cache[646315708] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (error: Throwable) {
                        val cause = error.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw error
                    }
                    // On this branch the mapped character is stored at the current index and the
                    // index moves forward by one.
                    decodedTable[position] = value
                    position++
                }
                // Later lookups use the mapped table; the companion grid itself is not changed.
                table = decodedTable
            }
            // The row width is the code of encodedWidth after the same character mapping; every
            // row, column and index below is computed with it.
            val width = try {
                val args = arrayOf<Any?>(encodedWidth.code)
                val cache = ReflectionCache.cache
                var method = cache[646315708]
                if (method == null) {
                    val type = ReflectionCache.resolveClass(
                        372 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        (Process.myPid() shr 22).toChar(),
                        52 - TextUtils.indexOf("", '0', 0)
                    ) as Class<*>
                    val seed: Byte = 1
                    val nameLength = (seed - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeName(seed.toInt(), nameLength.toShort(), (nameLength - 1).toByte(), name)
                    method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    cache[646315708] = method
                }
                (method as Method).invoke(null, *args) as Char
            } catch (error: Throwable) {
                val cause = error.cause
                if (cause != null) {
                    throw cause
                }
                throw error
            }
            // The output has exactly length characters, and chars must hold at least that many or
            // the reads below go out of bounds.
            val decoded = CharArray(length)
            val pairEnd: Int
            // An odd length leaves one character that has no partner; it is decoded alone by
            // subtracting the key. For length 13, pairEnd is 12 and pairs 0-1 up to 10-11 are
            // processed.
            if (length % 2 != 0) {
                pairEnd = length - 1
                decoded[pairEnd] = (chars!![pairEnd].code - key).toChar()
                decodeToken = (decodeCounter + 21) % 128
            } else {
                pairEnd = length
            }
            // Pairs are processed left to right, with state.index holding the position of the
            // first character of the pair being decoded.
            if (pairEnd > 1) {
                state.index = 0
                while (true) {
                    var current = state.index
                    if (current >= pairEnd) {
                        break
                    }
                    val first = chars!![current]
                    state.first = first
                    val second = chars[current + 1]
                    state.second = second
                    // A pair of two equal characters is not looked up in the table; each is
                    // decoded by subtracting the key byte.
                    if (first == second) {
                        decoded[current] = (first.code - key).toChar()
                        current++
                        decoded[current] = (second.code - key).toChar()
                    } else {
                        // For an unequal pair a reflected call taking state and width returns a
                        // column number; the fields of state read afterwards, such as the rows and
                        // columns, are not assigned earlier in this method.
                        val cache = ReflectionCache.cache
                        val column = try {
                            val args = arrayOf<Any?>(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )
                            // This method is cached under its own id, and its name comes from
                            // decodeName with seed 0.
                            var method = cache[-1075136107]
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    TextUtils.getTrimmedLength("") + 2159,
                                    (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                    48 - Color.alpha(0)
                                ) as Class<*>
                                val seed: Byte = 0
                                val nameLength = seed
                                val name = arrayOfNulls<Any>(1)
                                decodeName(seed.toInt(), nameLength.toShort(), (nameLength - 1).toByte(), name)
                                val intType = Int::class.javaPrimitiveType
                                val objectType = Any::class.java
                                method = type.getMethod(
                                    name[0] as String,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                    objectType, intType, objectType, objectType, intType, objectType
                                )
                                cache[-1075136107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (error: Throwable) {
                            val cause = error.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw error
                        }
                        val secondColumn = state.secondColumn
                        // When the returned column equals secondColumn, the second character's
                        // table index is secondRow * width + secondColumn, and the first index
                        // comes from another reflected call.
                        if (column == secondColumn) {
                            val firstIndex = try {
                                val args = arrayOf<Any?>(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )
                                var method = cache[974465790]
                                if (method == null) {
                                    val classId = TextUtils.lastIndexOf("", '0') + 3064
                                    val classKey = (Color.red(0) + 59993).toChar()
                                    val scale = TypedValue.complexToFloat(0)
                                    val type = ReflectionCache.resolveClass(
                                        classId,
                                        classKey,
                                        (if (scale > 0.0f) 1 else if (scale == 0.0f) 0 else -1) + 47
                                    ) as Class<*>
                                    val intType = Int::class.javaPrimitiveType
                                    val objectType = Any::class.java
                                    // This lookup uses a literal name rather than one from
                                    // decodeName, unlike the other reflective lookups.
                                    method = type.getMethod(
                                        "",
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType
                                    )
                                    cache[974465790] = method
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (error: Throwable) {
                                val cause = error.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw error
                            }
                            val secondIndex = state.secondRow * width.code + state.secondColumn
                            val index = state.index
                            decoded[index] = table!![firstIndex]
                            decoded[index + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            // For two characters in the same row, each column moves one place
                            // left, wrapping around. With width 5, column 0 becomes (0 + 5 - 1) %
                            // 5 = 4 and column 3 becomes 2.
                            if (firstRow == secondRow) {
                                // The shifted columns are written back into state, so later code
                                // that reads state sees the shifted values.
                                state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                val firstColumn = state.firstColumn
                                state.secondColumn = (secondColumn + width.code - 1) % width.code
                                val shiftedColumn = state.secondColumn
                                val index = state.index
                                decoded[index] = table!![firstRow * width.code + firstColumn]
                                decoded[index + 1] = table[secondRow * width.code + shiftedColumn]
                            } else {
                                // For different rows and columns, the two characters swap columns.
                                // With width 5, first (row 1, column 0) and second (row 3, column
                                // 2) read table indices 1 * 5 + 2 = 7 and 3 * 5 + 0 = 15.
                                val secondIndex = secondRow * width.code + state.firstColumn
                                val index = state.index
                                decoded[index] = table!![firstRow * width.code + secondColumn]
                                decoded[index + 1] = table[secondIndex]
                            }
                        }
                    }
                    // Advancing by two keeps the loop on pair boundaries; pairEnd is even, so the
                    // break condition is met exactly.
                    state.index += 2
                }
            }
            // The XOR runs over every output character, including those decoded by plain key
            // subtraction, so each step's output is masked again before the string is built.
            for (position in 0 until length) {
                decoded[position] = (decoded[position].code xor 0x359a).toChar()
            }
            // The result goes out through slot 0 of the array rather than as a return value;
            // callers cast it to String.
            out[0] = String(decoded)
        }

        /** Rebuilds a reflected method name from [nameBytes]. */
        private fun decodeName(seed: Int, length: Short, offset: Byte, out: Array<Any?>) {
            // value starts at seed * 55 + 67 and then changes by subtracting one byte of nameBytes
            // before each further output byte.
            var value = seed * 55 + 67
            val source = nameBytes
            // The name has length * 2 + 1 bytes, so a length of 0 yields exactly one byte.
            val last = length * 2
            var index = offset + 4
            val bytes = ByteArray(last + 1)
            var position = -1
            // With a null source the start value is negated and offset by index. The loop would
            // still read source after the first byte, so a null source works only when length is
            // 0.
            if (source == null) {
                value = -value + index
                position = -1
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                // The loop ends once the byte at position last is written, so with length 0 it
                // returns before source is ever read.
                if (position == last) {
                    // Each byte becomes one character with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    return
                }
                // Reading source starts at offset + 5, which is 4 when offset is -1 as in every
                // call shown, and each later byte comes from the next index.
                value = -source!![index] + value
            }
        }
    }
}
