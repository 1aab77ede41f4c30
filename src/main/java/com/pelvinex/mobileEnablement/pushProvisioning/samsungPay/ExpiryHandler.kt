/*
 * ExpiryHandler is the WalletService that supplies Samsung Pay settings. It keeps the service ID,
 * the TSP issuer name and the wallet ID in one map shared across the process. The map keys, and
 * the values returned by getPanRef and getCardToken, are strings built at runtime by two private
 * decoders. createPartnerInfo reads pushState back to build the PartnerInfo that getCardManager
 * and getSamsungPay pass to the SDK, so whatever pushState holds when either is called is what the
 * SDK receives. The counters phase, phaseAlt, cursor and cursorStep are advanced modulo 128 on
 * most calls and only steer which branch runs.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CountCell
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel

import java.lang.reflect.Method
import java.util.LinkedHashMap

class ExpiryHandler : WalletService {
    companion object {
        /**
         * Shared with cursorStep by both decoders; they advance each other modulo 128, so values
         * stay in 0..127 and their parity picks a branch inside the loops.
         */
        private var cursor: Int = 0

        private var cursorStep: Int = 1

        /**
         * Source characters for decodeWithKey; when null, that method skips its per-char key
         * transform.
         */
        private var keyChars: CharArray? = null

        /**
         * Passed unchanged as the third argument of the second reflective call in decodeInto, for
         * every character decoded.
         */
        private var seedKey: Long = 0

        /**
         * Source characters for decodeInto; each call reads the slice starting at its salt
         * argument, so salt plus count must not exceed this array's size.
         */
        private var dataChars: CharArray = charArrayOf()

        /**
         * Counters kept in 0..127 by the "% 128" updates throughout the class; almost every method
         * reads one and writes the other.
         */
        private var phase: Int = 0
        private var phaseAlt: Int = 1

        /**
         * Lives in the companion, so every ExpiryHandler instance reads and writes the same
         * entries; the key strings are interned before use.
         */
        private val valueCache: MutableMap<String, String>

        private fun initKeys() {
            dataChars = charArrayOf()
            seedKey = 8518851414896358161L
            keyChars = charArrayOf()
        }

        /**
         * initKeys runs before valueCache is created, and the platform calls here discard their
         * results. Since phase is still 0, phaseAlt ends at (0 + 99) % 128 = 99.
         */
        init {
            phaseAlt = 1
            initKeys()
            Color.rgb(0, 0, 0)
            ViewConfiguration.getEdgeSlop()
            ExpandableListView.getPackedPositionForGroup(0)
            KeyEvent.getMaxKeyCode()
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getGlobalActionKeyTimeout()
            valueCache = LinkedHashMap()
            phaseAlt = (phase + 99) % 128
            if (phaseAlt % 2 == 0) {
                41 / 0
            }
        }
    }

    override var request: ProvisioningModel.WalletRequest? = null

    override var walletId: String
        get() {
            // The getter never reads valueCache; it returns the app version from the in-app SDK
            // environment configuration, and the !! throws if that configuration is null.
            phase = (phaseAlt + 13) % 128
            // Parity of phaseAlt only decides whether getEnvironmentConfiguration is called with
            // the true argument or without it.
            return if (!(phaseAlt % 2 != 0)) {
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration(true)!!.appVersion
            } else {
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration()!!.appVersion
            }
        }
        set(walletId) {
            phase = (phaseAlt + 49) % 128
            // The value is stored under a decoded key, replacing any earlier walletId; the
            // decoder's arguments come from platform calls on fixed inputs.
            valueCache[run {
                val out = arrayOfNulls<Any>(1)
                decodeInto(46 + (Process.myPid() shr 22), 22 + TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f), (45958 - ViewConfiguration.getGlobalActionKeyTimeout()
                    .compareTo(0L)).toChar(), out)
                out[0] as String
            }.intern()] = walletId
            phase = (phaseAlt + 107) % 128
        }

    /**
     * Matches cardType against enum names by exact, case-sensitive string equality; any name other
     * than VISA or MASTER_CARD, including unknown brands, falls through to the last branch.
     */
    override fun getPanRef(cardType: String): String {
        phaseAlt = (phase + 47) % 128
        if (phaseAlt % 2 == 0) {
            cardType == ProvisioningModel.CardBrandType.VISA.name
            throw NullPointerException()
        }
        if ((cardType == ProvisioningModel.CardBrandType.VISA.name)) {
            return run {
                val out = arrayOfNulls<Any>(1)
                decodeInto(44 + View.getDefaultSize(0, 0), 3 - ViewConfiguration.getGlobalActionKeyTimeout()
                    .compareTo(0L), TextUtils.getOffsetBefore("", 0).toChar(), out)
                out[0] as String
            }.intern()
        } else if ((cardType == ProvisioningModel.CardBrandType.MASTER_CARD.name)) {
            phase = (phaseAlt + 99) % 128
            return run {
                val out = arrayOfNulls<Any>(1)
                decodeWithKey(intArrayOf(), true, "", out)
                out[0] as String
            }.intern()
        } else {
            // Worked trace: TextUtils.indexOf on an empty string returns -1, so this call decodes
            // 3 + (-1) = 2 characters with seed character (1 + (-1)) = 0.
            return run {
                val out = arrayOfNulls<Any>(1)
                decodeInto(43 + SystemClock.currentThreadTimeMillis()
                    .compareTo(-1L), 3 + TextUtils.indexOf("", '0', 0), (1 + TextUtils.indexOf("", '0', 0)).toChar(), out)
                out[0] as String
            }.intern()
        }
    }

    override var pushState: ProvisioningModel.ProvisionStore
        get() {
            // Each read builds a new ProvisionStore from two map lookups; a key that was never set
            // or was removed yields null for that field.
            val provisionStore = ProvisioningModel.ProvisionStore(
                valueCache[run {
                    val out = arrayOfNulls<Any>(1)
                    decodeInto(ViewConfiguration.getPressedStateDuration() shr 16, (26 - KeyEvent.keyCodeFromString("")), TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f).toChar(), out)
                    out[0] as String
                }.intern()],
                valueCache[run {
                    val out = arrayOfNulls<Any>(1)
                    decodeWithKey(intArrayOf(), false, "", out)
                    out[0] as String
                }.intern()]
            )
            phaseAlt = (phase + 5) % 128
            if (phaseAlt % 2 == 0) {
                16 / 0
            }
            return provisionStore
        }
        set(provisionStore) {
            phaseAlt = (phase + 41) % 128
            if (phaseAlt % 2 == 0) {
                provisionStore.samsungPayServiceId
                throw NullPointerException()
            }
            // A null field removes its key instead of storing null, so a later read gets null
            // rather than a value left over from an earlier store.
            val samsungPayServiceId = provisionStore.samsungPayServiceId
            if (samsungPayServiceId != null) {
                valueCache[run {
                    val out = arrayOfNulls<Any>(1)
                    decodeInto(AudioTrack.getMinVolume().compareTo(0f), (26 - KeyEvent.keyCodeFromString("")), (-1 - Process.getGidForName("")).toChar(), out)
                    out[0] as String
                }.intern()] = samsungPayServiceId
            } else {
                valueCache.remove(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeInto(ViewConfiguration.getTapTimeout() shr 16, (26 - Color.red(0)), View.combineMeasuredStates(0, 0).toChar(), out)
                    out[0] as String
                }.intern())
                phaseAlt = (phase + 17) % 128
            }
            // The issuer name follows the same rule as the service ID: stored when non-null, its
            // key removed when null.
            val samsungPayTspIssuerName = provisionStore.samsungPayTspIssuerName
            if (samsungPayTspIssuerName != null) {
                valueCache[run {
                    val out = arrayOfNulls<Any>(1)
                    decodeWithKey(intArrayOf(), false, "", out)
                    out[0] as String
                }.intern()] = samsungPayTspIssuerName
            } else {
                valueCache.remove(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeWithKey(intArrayOf(), false, "", out)
                    out[0] as String
                }.intern())
            }
        }

    /**
     * Builds a new CardManager with fresh partner info on each call; nothing is cached, so a later
     * pushState change affects the next call.
     */
    override fun getCardManager(context: Context): CardManager {
        val cardManager = CardManager(context, this.createPartnerInfo())
        phase = (phaseAlt + 87) % 128
        return cardManager
    }

    /**
     * Reads pushState twice, and each read builds a new ProvisionStore from the shared map, so
     * both values reflect the map at call time.
     */
    private fun createPartnerInfo(): PartnerInfo {
        // The bundle carries the service type APP2APP under one decoded key and the TSP issuer
        // name, possibly null, under another; PartnerInfo pairs it with the stored service ID.
        val partnerInfo = PartnerInfo(
            this.pushState.samsungPayServiceId, (Bundle().apply {
                val bundle = this
                run {
                    val out = arrayOfNulls<Any>(1)
                    decodeWithKey(intArrayOf(), true, "", out)
                    bundle.putString((out[0] as String).intern(), SpaySdk.ServiceType.APP2APP.toString())
                }
                bundle.putString(run {
                    val out = arrayOfNulls<Any>(1)
                    decodeInto(69 + ImageFormat.getBitsPerPixel(0), (9 + AudioTrack.getMaxVolume().compareTo(0f)), (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(), out)
                    out[0] as String
                }.intern(), this@ExpiryHandler.pushState.samsungPayTspIssuerName)
            })
        )
        phaseAlt = (phase + 45) % 128
        if (phaseAlt % 2 == 0) {
            throw NullPointerException()
        }
        return partnerInfo
    }

    /**
     * Like getCardManager, this creates a new SamsungPay object with freshly built partner info on
     * each call.
     */
    override fun getSamsungPay(context: Context): SamsungPay {
        val samsungPay = SamsungPay(context, this.createPartnerInfo())
        phaseAlt = (phase + 117) % 128
        return samsungPay
    }

    /**
     * Maps the card type name (CREDIT, DEBIT, PREPAID, or anything else) to a decoded, interned
     * string; comparison is exact on enum names.
     */
    override fun getCardToken(cardType: String): String {
        phaseAlt = (phase + 121) % 128
        if (phaseAlt % 2 == 0) {
            cardType == ProvisioningModel.CardType.CREDIT.name
            throw NullPointerException()
        }
        if ((cardType == ProvisioningModel.CardType.CREDIT.name)) {
            return run {
                val out = arrayOfNulls<Any>(1)
                decodeInto((26 - TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f)), 6 + View.MeasureSpec.makeMeasureSpec(0, 0), (2000 + ViewConfiguration.getZoomControlsTimeout()
                    .compareTo(0L) + 20).toChar(), out)
                out[0] as String
            }.intern()
        } else if ((cardType == ProvisioningModel.CardType.DEBIT.name)) {
            return run {
                val out = arrayOfNulls<Any>(1)
                // phase is set just before the check, so the parity of phaseAlt + 35 decides which
                // of the two decodeInto calls produces the DEBIT result.
                phase = (phaseAlt + 35) % 128
                if (phase % 2 != 0) {
                    decodeInto((104 ushr TextUtils.lastIndexOf("", 'p', 1, 0)), (ViewConfiguration.getWindowTouchSlop() % 123 + 2), PointF.length(2f, 2f).compareTo(1f).toChar(), out)
                } else {
                    decodeInto((31 - TextUtils.lastIndexOf("", '0', 0, 0)), (5 - (ViewConfiguration.getWindowTouchSlop() shr 8)), PointF.length(0f, 0f).compareTo(0f).toChar(), out)
                }
                out[0] as String
            }.intern()
        } else if ((cardType == ProvisioningModel.CardType.PREPAID.name)) {
            return run {
                val out = arrayOfNulls<Any>(1)
                // The same scheme as the DEBIT branch, with offset 109: the parity of phaseAlt +
                // 109 picks the decoder call.
                phase = (phaseAlt + 109) % 128
                if (phase % 2 != 0) {
                    decodeInto((TextUtils.indexOf("", "") * 107), (22 % TextUtils.lastIndexOf("", 'R')), (11894 + AudioTrack.getMaxVolume()
                        .compareTo(2f)).toChar(), out)
                } else {
                    // Worked trace: TextUtils.indexOf("", "") is 0 and TextUtils.lastIndexOf("",
                    // '0') is -1, so this decodes 6 - (-1) = 7 characters starting at 37.
                    decodeInto((37 - TextUtils.indexOf("", "")), (6 - TextUtils.lastIndexOf("", '0')), (AudioTrack.getMaxVolume()
                        .compareTo(0f) + 10233).toChar(), out)
                }
                out[0] as String
            }.intern()
        } else {
            return run {
                val out = arrayOfNulls<Any>(1)
                decodeInto(KeyEvent.getModifierMetaStateMask().toByte() + 33, (5 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)), (TypedValue.complexToFloat(0).compareTo(0f)).toChar(), out)
                out[0] as String
            }.intern()
        }
    }

    override val appId: String
        get() {
            phase = (phaseAlt + 65) % 128
            // getOrDefault returns an empty string instead of null when the decoded key has never
            // been stored.
            val returnVal = (valueCache.getOrDefault(run {
                val out = arrayOfNulls<Any>(1)
                decodeInto(47 + TextUtils.lastIndexOf("", '0'), (21 - TextUtils.lastIndexOf("", '0')), (45957 + (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(), out)
                out[0] as String
            }.intern(), ""))
            phase = (phaseAlt + 71) % 128
            return returnVal
        }

    // Decodes `count` chars of dataChars starting at `salt` and stores the result in target[0].
    private fun decodeInto(
        salt: Int,
        count: Int,
        seed: Char,
        target: Array<Any?>
    ) {
        // Two passes over count positions. The first turns each source character into a Long
        // through two reflective calls and stores it in resolved. The second narrows those Longs
        // to chars and builds the result string.
        val i = IntCell()
        val resolved = LongArray(count)
        i.value = 0
        // i.value changes only through the reflective counter call at the end of the body, so this
        // loop ends only if that call increases it.
        while (i.value < count) {
            val position = i.value
            cursor = (cursorStep + 67) % 128
            // Throws ArrayIndexOutOfBoundsException if salt + position is past the end of
            // dataChars; no bounds check is made here.
            val ch = dataChars[salt + position]
            val encoded: Long = try {
                val args = arrayOf<Any?>(ch.code)
                // Each Method is resolved once per cache key and then reused from
                // ReflectionCache.methodCache, so later calls skip class and method lookup.
                val cache = ReflectionCache.methodCache
                var method = cache[1075736359]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        Drawable.resolveOpacity(0, 0) + 50,
                        (56810 - TextUtils.indexOf("", '0')).toChar(),
                        ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1075736359] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (t: Throwable) {
                // Method.invoke wraps exceptions thrown by the target in
                // InvocationTargetException; rethrowing the cause lets callers see the original
                // exception.
                throw t.cause ?: t
            }

            val index = i.value.toLong()
            val seedCode = seedKey
            // Combines the first call's result with the position, seedKey and the seed character's
            // code; the position matters, so the same source character can decode differently at
            // different offsets.
            val decoded: Long = try {
                val args = arrayOf<Any?>(encoded, index, seedCode, seed.code)
                val cache = ReflectionCache.methodCache
                var method = cache[-1858653022]
                if (method == null) {
                    val type = ReflectionCache.resolveClass(
                        50 - TextUtils.indexOf("", "", 0, 0),
                        (56811 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        ViewConfiguration.getTouchSlop() shr 8
                    ) as Class<*>
                    val longType = Long::class.javaPrimitiveType
                    method = type.getMethod("", longType, longType, longType, Int::class.javaPrimitiveType)
                    cache[-1858653022] = method
                }
                (method as Method).invoke(null, *args) as Long
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // resolved keeps the full Long; it is narrowed to a char only in the second pass.
            resolved[position] = decoded

            // Advances the counter cell
            try {
                val args = arrayOf<Any?>(i, i)
                val cache = ReflectionCache.methodCache
                var method = cache[-291208670]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 56811).toChar(),
                        ViewConfiguration.getKeyRepeatDelay() shr 16
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-291208670] = method
                }
                (method as Method).invoke(null, *args)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
        }

        // The second pass restarts the same IntCell from zero, so it also relies on the reflective
        // counter call to move forward.
        val chars = CharArray(count)
        i.value = 0
        while (i.value < count) {
            val position = i.value
            val step = cursor + 73
            cursorStep = step % 128
            if (step % 2 == 0) {
                chars[position] = resolved[position].toInt().toChar()
                try {
                    val args = arrayOf<Any?>(i, i)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 50,
                            (56812 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                            Color.red(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-291208670] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                throw NullPointerException()
            }
            // toInt().toChar() keeps only the low 16 bits: for example, 0x10041 becomes 65537 as
            // an Int and then 'A' (0x0041) as a Char.
            chars[position] = resolved[position].toInt().toChar()
            try {
                val args = arrayOf<Any?>(i, i)
                val cache = ReflectionCache.methodCache
                var method = cache[-291208670]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        49 - TextUtils.lastIndexOf("", '0', 0),
                        (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 56811).toChar(),
                        Color.argb(0, 0, 0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    cache[-291208670] = method
                }
                (method as Method).invoke(null, *args)
            } catch (t: Throwable) {
                throw t.cause ?: t
            }
            // cursor and cursorStep feed each other each iteration, so these shared counters end
            // in a state that depends on count.
            cursor = (cursorStep + 115) % 128
        }
        // The caller reads the result from target[0] and casts it to String, so this slot must be
        // filled before returning.
        target[0] = String(chars)
    }

    // key holds offset, length, subtracted amount and rotation; the result is stored in target[0].
    private fun decodeWithKey(
        key: IntArray,
        reverse: Boolean,
        sep: String?,
        target: Array<Any?>
    ) {
        // Steps run in a fixed order: key transform, slice, mask chain, rotation, reversal,
        // subtraction. Swapping them changes the output, because the mask chain depends on the
        // previous output char. key must hold at least four ints, laid out as offset, length,
        // shift and rotation.
        cursor = (cursorStep + 115) % 128
        // Each byte of sep acts as a per-position mask, so when sep is non-null its encoding must
        // give at least length bytes.
        val bytes = sep?.toByteArray(charset(""))
        val cIdx = CountCell()
        val offset = key[0]
        val length = key[1]
        val shift = key[2]
        val rotation = key[3]
        // When keyChars is set, source is swapped for a transformed copy; keyChars itself is never
        // modified.
        var source = keyChars

        // Pass every key char through the cached char transform
        if (source != null) {
            val keySource: CharArray = source
            val keyLength = keySource.size
            val decodedKey = CharArray(keyLength)
            var index = 0
            // For each key character, the parity of cursor + 5 picks between two lookups that
            // share cache key 1076034269, so both calls reach the same cached method once it is
            // resolved.
            while (index < keyLength) {
                val step = cursor + 5
                cursorStep = step % 128
                if (step % 2 == 0) {
                    val ch = keySource[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(ch.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1076034269]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                49 - ExpandableListView.getPackedPositionChild(0L),
                                (56811 - TextUtils.getTrimmedLength("")).toChar(),
                                Drawable.resolveOpacity(0, 0)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache[1076034269] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedKey[index] = value
                    index--
                } else {
                    val ch = keySource[index]
                    val value: Char = try {
                        val args = arrayOf<Any?>(ch.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1076034269]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                49 - TextUtils.lastIndexOf("", '0'),
                                (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                TextUtils.indexOf("", '0', 0) + 1
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache[1076034269] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    decodedKey[index] = value
                    index++
                }
            }
            // After this point, the offset and length in key refer to the transformed characters,
            // not to keyChars.
            source = decodedKey
        }

        var chars = CharArray(length)
        // Requires offset + length to be no larger than the source size, otherwise arraycopy
        // throws IndexOutOfBoundsException.
        System.arraycopy(source, offset, chars, 0, length)

        // Each char is combined with the previous output char; the mask bytes pick the transform
        if (bytes != null) {
            val masked = CharArray(length)
            cIdx.size = 0
            // previous starts at code 0, so the first character is combined with 0. After that,
            // each character is combined with the output just produced for the one before it.
            var previous = '\u0000'
            while (cIdx.size < length) {
                val position = cIdx.size
                val step = cursor + 115
                cursorStep = step % 128
                // The parity of cursor + 115 decides whether a mask byte of 0 or of 1 selects the
                // first transform. Every other byte value selects the second.
                if (if (step % 2 == 0) bytes[position].toInt() == 0 else bytes[position].toInt() == 1) {
                    val current = chars[position]
                    masked[position] = try {
                        val args = arrayOf<Any?>(current.code, previous.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[1369039990]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                ViewConfiguration.getScrollFriction().compareTo(0f) + 49,
                                ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 56811).toChar(),
                                TextUtils.indexOf("", "", 0)
                            ) as Class<*>
                            method = type.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            cache[1369039990] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                } else {
                    val current = chars[position]
                    masked[position] = try {
                        val args = arrayOf<Any?>(current.code, previous.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[481536309]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                View.combineMeasuredStates(0, 0) + 50,
                                (56811 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                Color.argb(0, 0, 0, 0)
                            ) as Class<*>
                            method = type.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            cache[481536309] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // previous takes the masked output, not the input char, so a change at one
                // position carries into every later position.
                previous = masked[cIdx.size]
                // The loop ends only if this reflective call increases cIdx.size; the loop body
                // does not change it otherwise.
                try {
                    val args = arrayOf<Any?>(cIdx, cIdx)
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1445148684]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            KeyEvent.keyCodeFromString("") + 50,
                            (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                            1 - ViewConfiguration.getScrollFriction().compareTo(0f)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-1445148684] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // chars now refers to the masked array; the sliced copy is discarded.
            chars = masked
        }

        // Rotate left by `rotation` positions
        if (rotation > 0) {
            // Works from a copy because the two arraycopy calls write back into chars; rotation
            // must be at most length, or split is negative and arraycopy throws.
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            // Worked example: length 5 and rotation 2 give split 3, so "abcde" becomes "cdeab" as
            // "ab" moves to positions 3 and 4.
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }

        // Applied after rotation, so with the example above "cdeab" becomes "baedc".
        if (reverse) {
            cursor = (cursorStep + 113) % 128
            val reversed = CharArray(length)
            cIdx.size = 0
            while (cIdx.size < length) {
                reversed[cIdx.size] = chars[length - cIdx.size - 1]
                cIdx.size = cIdx.size + 1
            }
            chars = reversed
        }

        // Uses key[2], the same value as shift. Runs only for a positive shift, so zero or
        // negative values leave chars unchanged.
        if (shift > 0) {
            cIdx.size = 0
            cursor = (cursorStep + 55) % 128
            while (cIdx.size < length) {
                val position = cIdx.size
                chars[position] = (chars[position].code - key[2]).toChar()
                cIdx.size = position + 1
            }
        }
        // As in decodeInto, the caller reads target[0] and casts it to String after this returns.
        target[0] = String(chars)
    }
}
