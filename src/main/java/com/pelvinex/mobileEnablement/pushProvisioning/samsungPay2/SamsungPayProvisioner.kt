/*
 * Matches, queries and adds a payment card in Samsung Pay for one card record, turning the
 * gateway's state objects into ProvisionResult, VPToken, CardSummary and CardIdResult values.
 * SpayGateway does all SDK work; this class calls it and compares the returned cards against
 * cardRecord's last four digits and brand. fetchToken is the main path: it checks provisionStore's
 * Samsung Pay fields, then calls getProvisionResult, which branches on the state's status code
 * into mapSetupStatus or resolveProvisionStatus, and maps that outcome to a token.
 * findMatchingCard stores the fetched state in provisionState, which loadCardSummary and
 * resolveProvisionStatus read afterwards, so it must run first. Lookup keys and log text come from
 * the companion's decoding routines, which share static rotor state and cache reflected methods in
 * ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

import android.content.Context
import android.graphics.Color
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
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.cache.ProvisioningMarker
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * Every SDK call is delegated to spayGateway with appContext, a public mutable field. cardRecord
 * supplies the last four digits and brand used for matching, and provisionStore supplies the
 * service id and issuer name that fetchToken checks before it queries anything.
 */
@Suppress("MagicNumber")
class SamsungPayProvisioner(@JvmField var appContext: Context,
                                     private val cardRecord: ProvisioningModel.CardDetails,
                                     private val provisionStore: ProvisioningModel.ProvisionStore,
                                     private val spayGateway: SpayGateway): ProvisioningMarker, SamsungPayCapability {
    /**
     * Set only by findMatchingCard. Because it is lateinit, reading it before that call throws
     * UninitializedPropertyAccessException. loadCardSummary and resolveProvisionStatus read it
     * right after calling findMatchingCard, so they reuse that same fetched state.
     */
    private lateinit var provisionState: SpayState

    override fun prepare() {
        spayGateway.prepareSpay(appContext)
    }

    override fun release() {
        spayGateway.releaseSpay(appContext)
    }

    /**
     * Fetches the current state, caches it in provisionState, and returns the first card for which
     * matchesCard is true. It returns null when the state has no card list or no card matches.
     * firstOrNull stops at the first match, so later duplicates are never checked.
     */
    suspend fun findMatchingCard(): Card? {
        provisionState = spayGateway.fetchSpayState(appContext)
        val cards = provisionState.cards()

        return cards?.firstOrNull { sCard ->
            Logger.log("" + sCard)
            matchesCard(sCard).also { matched ->
                if (matched) {
                    Logger.log("" + sCard + "")
                }
            }
        }
    }

    /**
     * Returns the matching card's info entry under a decoded key together with the state status.
     * When no card matches, the entry is null but the status is still reported from the state
     * findMatchingCard just stored.
     */
    suspend fun loadCardSummary(): CardSummary {
        val card = findMatchingCard()

        if (null != card) {
            val cardInfo = card.cardInfo
            // Color.green(0) is 0, so the key is decoded with size 127. matchesCard decodes with
            // MeasureSpec.getMode(0) + 127, which is also 127, so both read the same cardInfo
            // entry.
            val cardInfoKey = decodeAltKey(Color.green(0) + 127)

            return CardSummary(
                cardInfo.getString(cardInfoKey),
                provisionState.status()
            )
        }

        return CardSummary(
            null,
            provisionState.status()
        )
    }

    /**
     * Runs decodeText with size as the only varying argument and reads the String it writes into
     * the one-slot array. The string is interned so equal decoded keys share one instance.
     */
    private fun decodeAltKey(size: Int): String {
        val result = arrayOfNulls<Any>(1)
        decodeText(size, null, null, "", result)
        return (result[0] as String).intern()
    }

    /**
     * Same pattern through decodeAlt: size is subtracted from each character and length sets how
     * many characters the output has.
     */
    private fun decodeAltText(size: Byte, length: Int): String {
        val result = arrayOfNulls<Any>(1)
        decodeAlt("", size, length, result)
        return (result[0] as String).intern()
    }

    /**
     * Queries a fresh provisioning state and branches on its status code. 0 means Samsung Pay is
     * unavailable, 2 hands off to resolveProvisionStatus, 1 goes to mapSetupStatus, and any other
     * code, null included, yields NotAvailable with Unknown. A null return means the chosen branch
     * found nothing to report.
     */
    override suspend fun getProvisionResult(): ProvisionResult? {
        val sState = spayGateway.queryProvisionState(appContext)
        val sStateStatus = sState.status()
        // 0.equals(...) is true only when the status is the Int 0, so a null status skips this
        // branch without throwing.
        if (0.equals(sStateStatus)) {
            return ProvisionResult(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.SpayNotSupported,
                message = "${sState.status()}" + "" + "${sState.message()}"
            )
        }
        val status = sState.status()
        // Elvis binds tighter than ==, so this reads (status ?: 0) == 2 and a null status counts
        // as 0.
        if (status ?: 0 == 2) {
            return resolveProvisionStatus()

        }
        val status1 = sState.status()
        // Only status 1 is handled here; every other value falls through to the Unknown result
        // below.
        when (status1) {
            1 -> {
                return mapSetupStatus(sState)
            }
        }
        return ProvisionResult(
            VPProvisionStatus.NotAvailable,
            VPTokenStatus.Unknown,
            message = "${sState.status()}" + "" + "${sState.message()}"
        )

    }

    /**
     * Compares the state's message to two decoded strings. An exact match on the first yields
     * SpaySetupNotCompleted and a match on the second yields SpayAppNeedToUpdate. Anything else
     * returns null, which fetchToken logs before returning defaultToken.
     */
    private fun mapSetupStatus(state: SpayState): ProvisionResult? {
        val message = state.message()
        // View.getDefaultSize(0, 0) returns its size argument 0 when the spec mode is unspecified,
        // so this decodes with size 127.
        val setupKey = decodeAltKey(View.getDefaultSize(0, 0) + 127)

        if (message == setupKey) {
            return ProvisionResult(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.SpaySetupNotCompleted,
                message = "${state.status()}" + "" + "${state.message()}"
            )
        }

        val complexToFloat = TypedValue.complexToFloat(0)
        // TextUtils.indexOf finds nothing and returns -1, and complexToFloat(0) is 0.0, so
        // decodeAlt gets size 83 and length 29.
        val updateKey = decodeAltText(
            (TextUtils.indexOf("", '0', 0) + 84).toByte(),
            29 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
        )

        return if (message == updateKey) ProvisionResult(
            VPProvisionStatus.NotAvailable,
            VPTokenStatus.SpayAppNeedToUpdate,
            message = "${state.status()}" + "" + "${state.message()}"
        ) else null
    }

    /**
     * Runs its own query rather than reusing provisionState. It is true only when the status is
     * exactly 2, the code that routes getProvisionResult to resolveProvisionStatus; a null status
     * gives false.
     */
    suspend fun isProvisioned(): Boolean {
        val sState  = spayGateway.queryProvisionState(appContext)
        val sStateStatus = sState.status()
        return (2 == sStateStatus)
    }

    suspend  fun getToken(): VPToken {
        return fetchToken()
    }

    /**
     * Builds a VPToken for the current device. The two provisionStore checks run first and return
     * defaultToken without contacting the gateway. Otherwise getProvisionResult decides the token
     * and provision statuses, and its message is carried as the reason where one exists.
     */
    override suspend fun fetchToken(): VPToken {
        val vpDeviceType = VPDeviceType.CurrentDevice
        val vpDeviceDetail = VPDeviceDetail()
        val samsungPayServiceId = provisionStore.samsungPayServiceId

        // Null and empty ids are both rejected. elapsedRealtime is positive on a running device,
        // so the sign term is 1 and defaultToken gets 127.
        if (samsungPayServiceId.isNullOrEmpty()) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            return defaultToken((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 126)
        }
        if (provisionStore.samsungPayTspIssuerName.isNullOrEmpty()) {
            // AudioTrack.getMinVolume() returns 0.0, so the sign term is 0 and the size is again
            // 127.
            val minVolume = AudioTrack.getMinVolume()
            return defaultToken((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 127)
        }

        val result = getProvisionResult()
        // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the log key is decoded with
        // -16777089 + 16777216 = 127. MeasureSpec.getSize(0) is 0, so the token size is 127 too.
        if (result == null) {
            Logger.log(decodeAltKey(-16777089 - Color.rgb(0, 0, 0)))
            return defaultToken(View.MeasureSpec.getSize(0) + 127)
        }

        // The when is used as a value and has no else, so it must cover every token status. The
        // Google wallet states are grouped with Unknown and reported as NotAvailable.
        return when (result.tokenStatus) {
            VPTokenStatus.SpayNotSupported -> {
                Logger.log("" + result.message)
                VPToken(
                    vpDeviceType,
                    vpDeviceDetail,
                    VPTokenStatus.SpayNotSupported,
                    VPProvisionStatus.NotAvailable,
                    reason = result.message
                )
            }
            VPTokenStatus.SpayAppNeedToUpdate -> {
                Logger.log("" + result.message)
                VPToken(
                    vpDeviceType,
                    vpDeviceDetail,
                    VPTokenStatus.SpayAppNeedToUpdate,
                    VPProvisionStatus.NotAvailable,
                    reason = result.message
                )
            }
            VPTokenStatus.SpaySetupNotCompleted -> {
                Logger.log("" + result.message)
                VPToken(
                    vpDeviceType,
                    vpDeviceDetail,
                    VPTokenStatus.SpaySetupNotCompleted,
                    VPProvisionStatus.NotAvailable,
                    reason = result.message
                )
            }
            // Both ViewConfiguration values are small constants that shift right by 8 to 0, so the
            // log text is decoded with size 3 and length 131.
            VPTokenStatus.AlreadyProvisioned -> {
                Logger.log(
                    decodeAltText(
                        (3 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                        131 - (ViewConfiguration.getTouchSlop() shr 8)
                    )
                )
                VPToken(
                    vpDeviceType,
                    vpDeviceDetail,
                    VPTokenStatus.AlreadyProvisioned,
                    VPProvisionStatus.AlreadyProvisioned
                )
            }
            // The card is ready only when both walletId and deviceId are non-empty. Otherwise it
            // is reported as AlreadyProvisioned with a decoded reason string rather than as an
            // error.
            VPTokenStatus.ReadyToProvision -> {
                val serviceNonceString = result.walletId
                val tokenizedCardString = result.deviceId

                if (!serviceNonceString.isNullOrEmpty() && !tokenizedCardString.isNullOrEmpty()) {
                    // getGlobalActionKeyTimeout is positive and complexToFraction(0, 0f, 0f) is 0,
                    // so the log text uses size 47 and length 101.
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    Logger.log(
                        decodeAltText(
                            ((if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 46).toByte(),
                            101 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
                        )
                    )
                    VPToken(
                        vpDeviceType,
                        vpDeviceDetail,
                        VPTokenStatus.ReadyToProvision,
                        VPProvisionStatus.ReadyToProvision
                    )
                } else {
                    // getDeadChar(0, 0) returns 0 when no combination exists, so the log key uses
                    // size 127. The reason below also decodes with 127, because the scroll bar
                    // size shifts to 0.
                    Logger.log(decodeAltKey(KeyEvent.getDeadChar(0, 0) + 127))
                    VPToken(
                        vpDeviceType,
                        vpDeviceDetail,
                        VPTokenStatus.AlreadyProvisioned,
                        VPProvisionStatus.AlreadyProvisioned,
                        decodeAltKey(127 - (ViewConfiguration.getScrollBarSize() shr 8))
                    )
                }
            }
            VPTokenStatus.GoogleTokenStateActive,
            VPTokenStatus.GoogleTokenStatePending,
            VPTokenStatus.GoogleTokenStateSuspended,
            VPTokenStatus.GoogleTokenStateUntokenized,
            VPTokenStatus.GoogleTokenStateFelicaPendingProvisioning,
            VPTokenStatus.GoogleTokenStateNeedsIdentityVerification,
            VPTokenStatus.Unknown -> {
                Logger.log("" + result.message)
                VPToken(
                    vpDeviceType,
                    vpDeviceDetail,
                    VPTokenStatus.Unknown,
                    VPProvisionStatus.NotAvailable,
                    reason = result.message
                )
            }
        }
    }

    /**
     * Wraps a decoded message in an Unknown, NotAvailable token for the current device. The size
     * is passed straight to decodeAltKey, so each caller fully determines the message.
     */
    private fun defaultToken(size: Int): VPToken {
        val message = decodeAltKey(size)
        return VPToken(
            VPDeviceType.CurrentDevice,
            VPDeviceDetail(),
            VPTokenStatus.Unknown,
            VPProvisionStatus.NotAvailable,
            message
        )
    }

    /**
     * Asks the gateway to add the card with the given ids. Success is decided only by whether the
     * returned state carries an added card, whose cardId is returned. Otherwise the status and
     * message are joined into the result's message.
     */
    override suspend fun addCard(caid: String?, accountToken: String?, servicId: String?): CardIdResult {

        val sState = spayGateway.addCardToSpay(caid, accountToken, servicId, appContext)

        val card = sState.addedCard()
        return if (null != card) {
            Logger.log("" + sState + "")
            val cardId = card.cardId
            CardIdResult(cardId = cardId)
        } else {
            Logger.log("" + sState.status() + "" + sState.message())
            CardIdResult(message = "${sState.status()}" + "" + "${sState.message()}")
        }
    }

    /**
     * A card matches when two checks pass. Its info entry under the decoded key must equal
     * cardRecord.last4digits, and its brand, mapped through toCardTypeName, must equal the name of
     * the record's brand. A card with no cardInfo never matches. Example: a record of 1234 with
     * VISA fails against a MASTERCARD ending 1234 at the brand check.
     */
    fun matchesCard(card: Card): Boolean {
        val cardInfo = card.cardInfo
        val cardInfo1 = cardInfo ?: return false
        val last4digits = cardRecord.last4digits
        val cardInfoKey = decodeAltKey(View.MeasureSpec.getMode(0) + 127)
        val string = cardInfo1.getString(cardInfoKey)
        val b = last4digits == string
        if (b) {
            val name = cardRecord.cardBrand.name
            val brand = card.cardBrand
            val b1 = name == toCardTypeName(brand)
            return b1
        }
        return false
    }

    /**
     * Maps the SDK brand to the name of the corresponding CardBrandType. Any brand other than VISA
     * and MASTERCARD yields the VISA name, so such a card is compared as if it were Visa.
     */
    private fun toCardTypeName(brand: SpaySdk.Brand): String {
        return when(brand) {
            SpaySdk.Brand.VISA -> ProvisioningModel.CardBrandType.VISA.name
            SpaySdk.Brand.MASTERCARD -> ProvisioningModel.CardBrandType.MASTER_CARD.name

            else -> {
                ProvisioningModel.CardBrandType.VISA.name
            }
        }

    }
    /**
     * Reached when the status is 2, and checks three things in order. A matching card means
     * AlreadyProvisioned. Otherwise a message on the fetched state gives Unknown, with its status
     * as setUpSpayCode. Only then does it query a further state: two strings from its cardId
     * bundle give ReadyToProvision, a message there gives Unknown, and neither gives null.
     */
    private suspend fun resolveProvisionStatus(): ProvisionResult? {

        // This call refreshes provisionState, so the message check below reads the state fetched
        // here, not one from an earlier call.
        return if (null != findMatchingCard()) {
            ProvisionResult(
                VPProvisionStatus.AlreadyProvisioned,
                VPTokenStatus.AlreadyProvisioned
            )
        } else if (null != provisionState.message()) {
            ProvisionResult(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.Unknown,
                message = "${provisionState.status()}" + "" + "${provisionState.message()}",
                setUpSpayCode = provisionState.status()
            )
        } else  {

            val sState = spayGateway.queryState(appContext)
            // Each string is read from the bundle under its own decoded key. A missing entry
            // leaves that string null, and fetchToken then reports the card as not ready.
            if (null != sState.cardId()) {
                val bundle = sState.cardId()
                val firstEntry = if (bundle != null) {
                    // getPackedPositionForChild sets the top bit for a child position, so the
                    // value is negative and the length is 11 + 1 = 12. The touch slop shifts to 0,
                    // giving size 108.
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    bundle.getString(
                        decodeAltText(
                            (108 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(),
                            11 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)
                        )
                    )
                } else {
                    null
                }
                val secondBundle = sState.cardId()
                val secondEntry = if (secondBundle != null) {
                    // resolveOpacity(0, 0) is 0 and the scroll friction is positive, so this key
                    // uses size 69 and length 8.
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    secondBundle.getString(
                        decodeAltText(
                            (69 - Drawable.resolveOpacity(0, 0)).toByte(),
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 7
                        )
                    )
                } else {
                    null
                }
                // The two strings follow the statuses positionally. fetchToken later requires
                // walletId and deviceId to both be non-empty before it reports the card as ready.
                ProvisionResult(
                    VPProvisionStatus.ReadyToProvision,
                    VPTokenStatus.ReadyToProvision,
                    firstEntry,
                    secondEntry
                )
            } else if (sState.message() != null) {
                ProvisionResult(
                    VPProvisionStatus.NotAvailable,
                    VPTokenStatus.Unknown,
                    message = "${sState.status()}" + "" + "${sState.message()}"
                )
            } else {
                null
            }
        }
    }

    /**
     * The decoding state is shared by every instance in the process and changed on each decode
     * call. Branches chosen by rotor parity can therefore depend on which decodes ran earlier.
     */
    companion object {
        /**
         * rotorA and rotorB set each other modulo 128, and their parity picks branches in
         * decodeText and decodeAlt.
         */
        private var rotorA: Int = 0
        private var rotorB: Int = 1
        /**
         * Passed through a reflected int method to produce decodeValue, which decodeText subtracts
         * from each character it looks up.
         */
        private var decodeKey: Int = 1821380534
        /**
         * Neither flag is reassigned in this class, so decodeText always takes its byte path.
         */
        private var useByteArrayPath: Boolean = true
        private var useIntIndexPath: Boolean = true
        /**
         * Character tables that decoded output is drawn from. Each entry is first mapped through a
         * reflected method before it is indexed.
         */
        private var keyChars: CharArray? = charArrayOf()
        private var altKeyChars: CharArray? = charArrayOf()
        /**
         * Mapped through a reflected method into seed, the row width of the grid that decodeAlt
         * indexes as row * seed + column.
         */
        private var seedChar: Char = '\u0502'

        // Decodes an obfuscated string and stores it in cipherKey[0].
        private fun decodeText(
            size: Int,
            IntArray: IntArray?,
            text: String?,
            byteArray: String?,
            cipherKey: Array<Any?>,
        ) {
            // Copies keyChars through a reflected char mapping, then sets each output char to
            // keyChars[input + size] minus decodeValue. Input is read from its end, so output is
            // reversed. Example: with three input bytes, position 0 reads byte 2 and position 2
            // reads byte 0.
            rotorB = (rotorA + 81) % 128
            val textChars = byteArray?.toByteArray(charset(""))
            val cipherChars = text?.toCharArray()
            val q = RangeState()
            var decodedKey = keyChars
            if (decodedKey != null) {
                val length = decodedKey.size
                val unpacked = CharArray(length)
                rotorA = (rotorB + 25) % 128
                var index = 0
                while (index < length) {
                    val step = rotorB + 51
                    rotorA = step % 128
                    // The parity test uses rotorB, which this loop never changes, so every pass
                    // takes the same branch within one call.
                    if (step % 2 != 0) {
                        val charValue = try {
                            // Reflected methods are cached in ReflectionCache.methods under fixed
                            // integer keys, so resolve and getMethod run once per key and later
                            // calls reuse the Method.
                            val cache = ReflectionCache.methods
                            var method: Any? = cache[1075944896]
                            if (method == null) {
                                method = (ReflectionCache.resolve(
                                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 50,
                                    ((KeyEvent.getMaxKeyCode() shr 16) + 56811).toChar(),
                                    ViewConfiguration.getKeyRepeatTimeout() shr 16,
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                cache[1075944896] = method
                            }
                            (method as Method).invoke(null, decodedKey[index].code) as Char
                        } catch (e: Throwable) {
                            // Method.invoke wraps a thrown exception in InvocationTargetException,
                            // so rethrowing the cause lets callers see the original exception.
                            throw e.cause ?: e
                        }
                        unpacked[index] = charValue
                        index = index ushr 1
                        continue
                    }
                    val charValue = try {
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[1075944896]
                        if (method == null) {
                            method = (ReflectionCache.resolve(
                                Process.getGidForName("") + 51,
                                (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                ViewConfiguration.getMaximumFlingVelocity() shr 16,
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache[1075944896] = method
                        }
                        (method as Method).invoke(null, decodedKey[index].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    unpacked[index] = charValue
                    index++
                }
                decodedKey = unpacked
            }
            val keyValue = decodeKey
            // decodeValue is computed once per call and subtracted from every output char on both
            // reversed paths.
            val decodeValue = try {
                val cache = ReflectionCache.methods
                var method: Any? = cache[1075974687]
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.resolve(
                        51 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                        (56811 - Color.blue(0)).toChar(),
                        TextUtils.getOffsetAfter("", 0),
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1075974687] = method
                }
                (method as Method).invoke(null, keyValue) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The loop never advances q.e itself, so it ends only if the reflected call given q
            // moves q.e forward.
            if (useByteArrayPath) {
                q.c = textChars!!.size
                val output = CharArray(q.c)
                q.e = 0
                while (q.e < q.c) {
                    val position = q.e
                    val last = q.c - 1
                    output[position] = (decodedKey!![textChars[last - position] + size].code - decodeValue).toChar()
                    try {
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[132438052]
                        if (method == null) {
                            val classSeed = 50 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ReflectionCache.resolve(
                                classSeed,
                                (56812 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)).toChar(),
                                if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[132438052] = method
                        }
                        (method as Method).invoke(null, q, q)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                cipherKey[0] = String(output)
            } else if (useIntIndexPath) {
                q.c = cipherChars!!.size
                val output = CharArray(q.c)
                q.e = 0
                while (q.e < q.c) {
                    val position = q.e
                    val last = q.c - 1
                    output[position] = (decodedKey!![cipherChars[last - position].code - size].code - decodeValue).toChar()
                    try {
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[132438052]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.resolve(
                                50 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (TextUtils.lastIndexOf("", '0') + 56812).toChar(),
                                TextUtils.getTrimmedLength(""),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[132438052] = method
                        }
                        (method as Method).invoke(null, q, q)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                cipherKey[0] = String(output)
            } else {
                // Works over an int array. Rotor parity chooses between a multiplied index with an
                // unsigned shift and the reversed, size-offset index used above.
                q.c = IntArray!!.size
                val output = CharArray(q.c)
                q.e = 0
                rotorB = (rotorA + 121) % 128
                while (q.e < q.c) {
                    var position = q.e
                    var last = q.c
                    val step = rotorA + 77
                    rotorB = step % 128
                    if (step % 2 == 0) {
                        output[position] = (decodedKey!![IntArray[(last shr 1) shl position] * size].code ushr decodeValue).toChar()
                    } else {
                        last--
                        output[position] = (decodedKey!![IntArray[last - position] - size].code - decodeValue).toChar()
                        position++
                    }
                    q.e = position
                }
                cipherKey[0] = String(output)
            }
        }

        // Decodes an obfuscated string pairwise against the alternate key table and stores it in cipherKey[0].
        private fun decodeAlt(
            key: String?,
            size: Byte,
            value: Int,
            cipherKey: Array<Any?>,
        ) {
            // Handles an odd trailing char, if any, by shifting it down by size. The remaining
            // chars are decoded in pairs against a grid built from altKeyChars, and every char is
            // then XORed with 13722. Throws NullPointerException on entry when rotorB + 1 is odd.
            val step = rotorB + 1
            rotorA = step % 128
            if (step % 2 != 0) {
                throw NullPointerException()
            }
            val cipherChars = key?.toCharArray()
            val p = ScanState()
            var keyText = altKeyChars
            if (keyText != null) {
                val keyLength = keyText.size
                val unpacked = CharArray(keyLength)
                rotorA = (rotorB + 67) % 128
                // Every entry of altKeyChars is mapped through the same cached reflected method
                // before any grid lookup reads it.
                for (index in 0 until keyLength) {
                    val charValue = try {
                        val cache = ReflectionCache.methods
                        var method: Any? = cache[1076004478]
                        if (method == null) {
                            method = (ReflectionCache.resolve(
                                50 - (KeyEvent.getMaxKeyCode() shr 16),
                                (View.MeasureSpec.getSize(0) + 56811).toChar(),
                                TextUtils.getTrimmedLength(""),
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache[1076004478] = method
                        }
                        (method as Method).invoke(null, keyText[index].code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    unpacked[index] = charValue
                }
                rotorB = (rotorA + 51) % 128
                keyText = unpacked
            }
            val seedValue = seedChar
            // seed is the grid row width; the later index arithmetic wraps columns modulo seed.
            val seed = try {
                val cache = ReflectionCache.methods
                var method: Any? = cache[1076004478]
                if (method == null) {
                    method = (ReflectionCache.resolve(
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 50,
                        (View.MeasureSpec.getSize(0) + 56811).toChar(),
                        ExpandableListView.getPackedPositionType(0L),
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[1076004478] = method
                }
                ((method as Method).invoke(null, seedValue.code) as Char).code
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val output = CharArray(value)
            var length = value
            // For an odd value the last char is handled alone. For example, with value 29, char 28
            // is shifted down by size and chars 0 to 27 are decoded as 14 pairs.
            if (value % 2 != 0) {
                length = value - 1
                output[length] = (
                    cipherChars!![length].code
                        - size
                    ).toChar()
            }
            if (length > 1) {
                p.d = 0
                // p.d advances by 2 at the bottom of the loop, so each pass writes two output
                // chars.
                while (p.d < length) {
                    var position = p.d
                    val pairStep = rotorA + 41
                    rotorB = pairStep % 128
                    p.e = cipherChars!![position]
                    p.a = if (pairStep % 2 == 0) cipherChars[position % 0] else cipherChars[position + 1]
                    // When both chars of a pair are equal, each is shifted down by size with no
                    // grid lookup.
                    if (p.e == p.a) {
                        output[position] = (
                            p.e.code - size
                            ).toChar()
                        position++
                        output[position] = (
                            p.a.code - size
                            ).toChar()
                    } else {
                        // A reflected call turns the pair state into a column index. When it
                        // equals p.j, a second reflected call gives the first output index, and
                        // the second index is p.b * seed + p.j.
                        val first = try {
                            val cache = ReflectionCache.methods
                            var method: Any? = cache[1009077619]
                            if (method == null) {
                                val resolved = ReflectionCache.resolve(
                                    50 - (Process.myTid() shr 22),
                                    (56811 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                    (Process.getThreadPriority(0) + 20) shr 6,
                                ) as Class<*>
                                val objectType = Any::class.java
                                val intType = Int::class.javaPrimitiveType
                                method = resolved.getMethod(
                                    "",
                                    objectType, objectType, intType, objectType, objectType, intType,
                                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                                )
                                cache[1009077619] = method
                            }
                            (method as Method).invoke(null, p, p, seed, p, p, seed, p, p, seed, p, p, seed, p) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        val currentJ = p.j
                        if (first == currentJ) {
                            val second = try {
                                val cache = ReflectionCache.methods
                                var method: Any? = cache[-1161068389]
                                if (method == null) {
                                    val classSeed = TextUtils.indexOf("", '0', 0, 0) + 51
                                    val classChar = (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    val resolved = ReflectionCache.resolve(
                                        classSeed,
                                        classChar,
                                        (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) - 1,
                                    ) as Class<*>
                                    val objectType = Any::class.java
                                    val intType = Int::class.javaPrimitiveType
                                    method = resolved.getMethod(
                                        "",
                                        objectType, objectType, intType, intType, objectType, objectType,
                                        intType, intType, objectType, intType, objectType,
                                    )
                                    cache[-1161068389] = method
                                }
                                (method as Method).invoke(null, p, p, seed, seed, p, p, seed, seed, p, seed, p) as Int
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            val secondIndex = p.b * seed + p.j
                            val target = p.d
                            output[target] = keyText!![second]
                            output[target + 1] = keyText[secondIndex]
                        } else {
                            val currentC = p.c
                            val currentB = p.b
                            // Both chars lie in the same row, so each column moves one step left
                            // and wraps. With seed 5, column 0 becomes (0 + 5 - 1) % 5 = 4, so row
                            // 2 reads index 2 * 5 + 4 = 14.
                            if (currentC == currentB) {
                                p.g = (p.g + seed - 1) % seed
                                val firstIndex = p.g
                                p.j = (currentJ + seed - 1) % seed
                                val secondIndex = p.j
                                val target = p.d
                                output[target] = keyText!![currentC * seed + firstIndex]
                                output[target + 1] = keyText[currentB * seed + secondIndex]
                            } else {
                                val secondIndex = currentB * seed + p.g
                                val target = p.d
                                output[target] = keyText!![currentC * seed + currentJ]
                                output[target + 1] = keyText[secondIndex]
                            }
                        }
                    }
                    p.d += 2
                }
            }
            // The XOR runs over all value chars, including the odd trailing one, after both paths
            // have filled output.
            for (index in 0 until value) {
                output[index] = (output[index].code xor 13722).toChar()
            }
            cipherKey[0] = String(output)
        }
    }
}
