/*
 * Runs a headless provisioning screen that shows only a progress spinner. It reads card details
 * and wallet options from its launch intent, picks a provisioning view model by wallet code and
 * starts that model's flow. The view model then drives the spinner and finishing through LiveData
 * events. `launch` writes the extras under keys decoded at runtime, and `onCreate` reads them back
 * through other decoding routines, so each written key must decode to the same text as its read
 * key. Wallet and card providers are built lazily by nested factories that read the activity's
 * fields, so they may only be resolved after `onCreate` has set those fields.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.pelvinex.mobileEnablement.pushProvisioning.R
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService as WalletConfiguration
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletFactory
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.EncryptPayloadViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.ProvisionStatusViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.viewmodel.PushViewModelFactory
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningCommands as GooglePayHandler
import com.pelvinex.mobileEnablement.pushProvisioning.markers.Marker as ProvisioningHandler
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningLifecycle as SamsungPayHandler
import com.pelvinex.mobileEnablement.pushProvisioning.cache.ProvisioningMarker
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SpayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.BaseProvisioningViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.EncryptPayloadViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.SamsungPaySetupViewModel as ProvisionStatusViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.ProvisionViewModel
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * Primitive int class, used in the reflective lookups below to describe int parameters so
 * `getMethod` matches a target signature that takes `int`.
 */
private val intType: Class<*>? = Int::class.javaPrimitiveType
/**
 * Object class, used in the reflective lookups for every non-int parameter such as the state
 * holders and the `StringBuilder`.
 */
private val objectType: Class<*>? = Any::class.java

/**
 * Maps a value to -1, 0 or 1. The callers use it on platform calls with fixed arguments to build
 * integer arguments; for example, `signOf(-5L)` is -1.
 */
private fun signOf(value: Long) = if (value < 0L) -1 else if (value == 0L) 0 else 1
/**
 * For Float and Double, NaN fails both the `> 0` and the `== 0` tests, so NaN maps to -1, the same
 * as a negative value.
 */
private fun signOf(value: Float) = if (value > 0f) 1 else if (value == 0f) 0 else -1
private fun signOf(value: Double) = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

// Resolves a static method on a class loaded at runtime, caches it under the given id and calls it
private fun invokeHidden(id: Int, resolve: () -> Any, types: Array<out Class<*>?>, args: Array<out Any?>): Any? {
    try {
        // The cache is shared and keyed only by id. Several call sites reuse an id (-338420484,
        // 132438052 and 1076004478 each appear twice), so after the first miss the cached method
        // is reused and later `resolve` lambdas never run.
        val cache = ReflectionCache.methodCache
        var method = cache[id]
        if (method == null) {
            // The lookup happens only on a cache miss. The types array must match the target's
            // parameter list exactly; otherwise `getMethod` throws, and the catch below rethrows.
            method = (resolve() as Class<*>).getMethod("", *types)
            cache[id] = method
        }
        // Invoking with a null receiver requires the target to be static. Its return value is cast
        // by each caller to `Char`, `Int`, `Byte` or `StringBuilder`, so a type mismatch surfaces
        // as a `ClassCastException` at the call site.
        return (method as Method).invoke(null, *args)
    } catch (e: Throwable) {
        // `Method.invoke` wraps the target's own exception in an `InvocationTargetException`.
        // Rethrowing the cause lets callers see the original exception. Failures without a cause,
        // such as a bad cast in `resolve`, are rethrown unchanged.
        throw e.cause ?: e
    }
}

/**
 * Activity started through `launch`. It is finished by the view model's unit event, or by
 * `onCreate` when setting up the view model fails.
 */
class SpinnerActivity : AppCompatActivity() {

    // Lazy initialization of the wallet and card providers
    private val walletProvider: Lazy<ProvisioningMarker> = lazy(
        WalletProviderFactory(this)
    )
    /**
     * Resolving the card provider first resolves the wallet provider, because
     * `CardProviderFactory` calls `getWalletProvider`. An exception from the wallet factory
     * therefore also surfaces here.
     */
    private val cardProvider: Lazy<ProvisioningHandler> = lazy(CardProviderFactory(this))

    /**
     * Stays null until `onCreate` reads it from the extras. A null or unmatched code selects no
     * branch in `setupViewModel`.
     */
    private var walletCode: String? = null
    /**
     * Assigned in `onCreate` only after the extras are read. `getConfig` and both provider
     * factories throw `UninitializedPropertyAccessException` if they run earlier.
     */
    private lateinit var walletConfig: WalletConfiguration
    /**
     * Left uninitialized when the intent has no extras. `WalletProviderFactory` tests
     * `isInitialized` before reading it.
     */
    private lateinit var paymentPayload: ProvisioningModel.CardDetails
    /**
     * Assigned only by a matching branch of `setupViewModel`. With no match, the `runFlow` call
     * throws, `onCreate` catches it and finishes.
     */
    private lateinit var viewModel: BaseProvisioningViewModel
    private lateinit var progressBar: ProgressBar
    private var sessionId: String? = null
    private var autoStart = false
    private var token: String? = null
    private var userId = ""

    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Reading `.value` forces the lazy to run its factory on first use. If the factory throws, the
     * lazy stays uninitialized and the next call runs the factory again.
     */
    private fun resolveWalletProvider() = walletProvider.value
    private fun resolveCardProvider() = cardProvider.value

    companion object {

        /**
         * Companion state filled by `initTables` when the class loads. `readBytes` and `readChars`
         * choose which branch `decodeLookupKey` takes. `baseKey`, `indexKey` and `stepKey` feed
         * `decodeStringFromBytes`.
         */
        private var lookupTable: CharArray? = null
        private var lookupShift = 0
        private var readBytes = false
        private var readChars = false
        private var baseKey = 0
        private var indexKey = 0
        private var stepKey = 0
        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = null

        /**
         * The two mix characters enter the per-round arithmetic of `decodeExtraKey`; the two round
         * keys are passed as the fourth argument of its reflective calls.
         */
        private val firstMix = '\u3937'
        private val secondMix = '\u2f47'
        private val secondRoundKey = '\ua8c6'
        private val firstRoundKey = '\uf24b'

        /**
         * Runs once on first access to the companion, so the tables and flags are set before
         * `launch` or any decoding routine uses them.
         */
        init {
            initTables()
        }

        private fun initTables() {
            // With `readBytes` set, `decodeLookupKey` always returns from its byte branch, and the
            // char and code branches are not reached.
            readBytes = true
            readChars = true
            lookupShift = 1821380521
            lookupTable = charArrayOf()
            baseKey = -1332166958
            indexKey = -806332775
            stepKey = -1337253177
            byteTable = byteArrayOf()
        }

        /**
         * Packs the card details and options into a bundle and starts the activity.
         * `FLAG_ACTIVITY_NEW_TASK` lets `c` be a non-activity context such as an application
         * context.
         */
        fun launch(
            c: android.content.Context,
            payload: ProvisioningModel.CardDetails,
            walletCode: String? = null,
            token: String? = null,
            sessionId: String? = null,
            userId: String = "",
            autoStart: Boolean = false
        ) {
            val bundle = Bundle()
            // Each key is decoded and then interned. The second argument only sets how many
            // decoded characters are kept, so each key must equal the one `onCreate` decodes for
            // the same value.
            bundle.putParcelable(decodeExtraKey("", ImageFormat.getBitsPerPixel(0) + 10).intern(), payload)
            bundle.putString(decodeExtraKey("", 12 - signOf(ViewConfiguration.getGlobalActionKeyTimeout())).intern(), walletCode)
            bundle.putString(decodeExtraKey("", Color.alpha(0) + 11).intern(), token)
            bundle.putString(decodeExtraKey("", 15 - signOf(TypedValue.complexToFraction(0, 0f, 0f))).intern(), sessionId)
            bundle.putString(decodeExtraKey("", Drawable.resolveOpacity(0, 0) + 10).intern(), userId)
            bundle.putBoolean(decodeExtraKey("", 13 - ImageFormat.getBitsPerPixel(0)).intern(), autoStart)
            val i = android.content.Intent(c, SpinnerActivity::class.java)
            i.putExtras(bundle)
            // Without this flag, starting an activity from a context that is not an activity would
            // fail.
            i.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            c.startActivity(i)
        }

        /**
         * Companion accessors let the nested factory classes read the activity's private fields.
         * Each one throws if the underlying `lateinit` field is not yet assigned.
         */
        private fun getConfig(activity: SpinnerActivity) = activity.walletConfig
        fun getPayload(activity: SpinnerActivity) = activity.paymentPayload

        fun getWalletProvider(activity: SpinnerActivity) = activity.resolveWalletProvider()

        fun getWalletCode(activity: SpinnerActivity) = activity.walletCode
        /**
         * Maps the view model's loading flag onto the spinner: true shows it, false hides it.
         */
        private fun handleLoading(activity: SpinnerActivity, loading: Boolean) {
            if (loading) {
                activity.showProgress()
            } else {
                activity.hideProgress()
            }
        }

        /**
         * The unit payload is ignored; any unit event finishes the activity.
         */
        private fun handleFinish(activity: SpinnerActivity, any: Unit) {
            activity.finish()
        }

        // Decodes an extra key with a 16-round block cipher over pairs of characters
        private fun decodeExtraKey(encoded: String?, length: Int): String {
            // `encoded` must be non-null and of even length, because each step reads two
            // characters at once.
            val chars = encoded?.toCharArray()
            val state = BlockState()
            val output = CharArray(chars!!.size)
            state.position = 0
            val block = CharArray(2)
            // The loop never changes `state.position` itself. It ends only because the reflective
            // call at the bottom of each step advances the position held in `state`.
            while (state.position < chars.size) {
                block[0] = chars[state.position]
                block[1] = chars[state.position + 1]
                // `sum` starts at 58224 and drops by 40503 each round, giving 58224, then 17721,
                // then -22782, and so on through 16 rounds.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = block[1]
                    val first = block[0]
                    // Mixes the unchanged half with the round sum and a shifted copy of itself.
                    // `ushr 5` on a 16-bit char code yields at most 2047.
                    val firstMixed = (first.code + sum) xor
                        ((first.code shl 4) + (firstMix.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val firstShifted = first.code ushr 5
                    // Each round first replaces `block[1]` with a value computed by a static
                    // helper from its old value, the two mixed terms and `firstRoundKey`.
                    val newSecond = invokeHidden(-338420484, {
                        ReflectionCache.resolveClass(
                            50 - signOf(ExpandableListView.getPackedPositionForGroup(0)),
                            (KeyEvent.normalizeMetaState(0) + 56811).toChar(),
                            ViewConfiguration.getScrollBarFadeDuration() shr 16
                        )
                    }, arrayOf(intType, intType, intType, intType),
                        arrayOf(second.code, firstMixed, firstShifted, firstRoundKey.code)) as Char
                    block[1] = newSecond
                    // `block[0]` has not changed yet this round, so `updatedFirst` equals `first`.
                    // The second half-step then mixes the new `block[1]` into it.
                    val updatedFirst = block[0]
                    val secondMixed = (newSecond.code + sum) xor
                        ((newSecond.code shl 4) + (secondMix.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val secondShifted = newSecond.code ushr 5
                    block[0] = invokeHidden(-338420484, {
                        ReflectionCache.resolveClass(
                            Color.red(0) + 50,
                            (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1
                        )
                    }, arrayOf(intType, intType, intType, intType),
                        arrayOf(updatedFirst.code, secondMixed, secondShifted, secondRoundKey.code)) as Char
                    sum -= 40503
                }
                // The decoded pair is written back at the position it was read from, so `output`
                // lines up with the input character for character.
                output[state.position] = block[0]
                output[state.position + 1] = block[1]
                // Passes the state to a static helper. This is the only place the loop's position
                // can move forward.
                invokeHidden(-1985795558, {
                    ReflectionCache.resolveClass(
                        49 - TextUtils.lastIndexOf("", '0'),
                        (56811 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                        Drawable.resolveOpacity(0, 0)
                    )
                }, arrayOf(objectType, objectType), arrayOf(state, state))
            }
            // Keeps only the first `length` characters of the decoded buffer. A `length` larger
            // than the input throws an index exception.
            return String(output, 0, length)
        }

        // Decodes a lookup key from the character table, reading positions from the end
        private fun decodeLookupKey(shift: Int, codes: IntArray?, text: String?, encoded: String?): String {
            val bytes = encoded?.toByteArray(charset(""))
            val chars = text?.toCharArray()
            val state = RangeState()
            // Decodes each table entry into a fresh copy by a static helper. `lookupTable` itself
            // is left unchanged and is decoded again on every call.
            var table = lookupTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (index in table.indices) {
                    val source = table[index]
                    decoded[index] = invokeHidden(1075944896, {
                        ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getTouchSlop() shr 8),
                            (56811 - Drawable.resolveOpacity(0, 0)).toChar(),
                            ViewConfiguration.getTouchSlop() shr 8
                        )
                    }, arrayOf(intType), arrayOf(source.code)) as Char
                }
                table = decoded
            }
            // Derives the value subtracted from every picked table entry from `lookupShift`,
            // through another cached static helper.
            val offset = invokeHidden(1075974687, {
                ReflectionCache.resolveClass(
                    50 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)),
                    (56811 - KeyEvent.keyCodeFromString("")).toChar(),
                    signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0))
                )
            }, arrayOf(intType), arrayOf(lookupShift)) as Int
            if (readBytes) {
                // This branch needs `encoded` to be non-null. Kotlin bytes are signed, so a
                // negative byte lowers the table index before `shift` is added.
                state.length = bytes!!.size
                val output = CharArray(state.length)
                state.position = 0
                while (state.position < state.length) {
                    // Reads the sources from last to first. Unlike the two branches below, this
                    // branch adds `shift` instead of subtracting it, e.g. byte 5 with shift 2
                    // selects table entry 7.
                    output[state.position] = table!![bytes[state.length - 1 - state.position] + shift] - offset
                    // As in `decodeExtraKey`, the position advances only through this helper call
                    // on `state`.
                    invokeHidden(132438052, {
                        ReflectionCache.resolveClass(
                            TextUtils.lastIndexOf("", '0', 0) + 51,
                            ((ViewConfiguration.getTouchSlop() shr 8) + 56811).toChar(),
                            ViewConfiguration.getMaximumDrawingCacheSize() shr 24
                        )
                    }, arrayOf(objectType, objectType), arrayOf(state, state))
                }
                return String(output)
            }
            if (readChars) {
                state.length = chars!!.size
                val output = CharArray(state.length)
                state.position = 0
                while (state.position < state.length) {
                    output[state.position] = table!![chars[state.length - 1 - state.position].code - shift] - offset
                    invokeHidden(132438052, {
                        ReflectionCache.resolveClass(
                            50 - Color.argb(0, 0, 0, 0),
                            (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            ViewConfiguration.getScrollBarFadeDuration() shr 16
                        )
                    }, arrayOf(objectType, objectType), arrayOf(state, state))
                }
                return String(output)
            }
            // Fallback branch over `codes`. Unlike the two branches above, it advances the
            // position itself.
            state.length = codes!!.size
            val output = CharArray(state.length)
            state.position = 0
            while (state.position < state.length) {
                output[state.position] = table!![codes[state.length - 1 - state.position] - shift] - offset
                state.position++
            }
            return String(output)
        }

        // Decodes a string from the byte or short table, each character relative to the previous one
        private fun decodeStringFromBytes(seed: Int, mask: Byte, shift: Short, step: Int, start: Int): String {
            val state = ScanState()
            val builder = StringBuilder()
            // A helper derives the length from `seed` and `baseKey`. The result -1 means the
            // length must instead be read from a table entry.
            var length = invokeHidden(-1357865107, {
                ReflectionCache.resolveClass(
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50,
                    (56812 - signOf(ViewConfiguration.getScrollFriction())).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0)
                )
            }, arrayOf(intType, intType), arrayOf(seed, baseKey)) as Int
            // When the length comes from the table, `fromTable` is 1, which moves the start offset
            // computed below one place further.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = invokeHidden(1074574510, {
                            ReflectionCache.resolveClass(
                                View.MeasureSpec.getSize(0) + 50,
                                (TextUtils.lastIndexOf("", '0', 0) + 56812).toChar(),
                                1 - signOf(ViewConfiguration.getScrollFriction())
                            )
                        }, arrayOf(intType), arrayOf(table[index].toInt())) as Byte
                    }
                    table = decoded
                }
                if (table != null) {
                    val index = invokeHidden(-1357865107, {
                        ReflectionCache.resolveClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 50,
                            (56810 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            signOf(ViewConfiguration.getGlobalActionKeyTimeout()) - 1
                        )
                    }, arrayOf(intType, intType), arrayOf(start, indexKey)) as Int
                    // The byte read is combined with a value derived from `baseKey` and truncated
                    // to a signed byte. A length taken this way therefore lies in -128..127, and
                    // non-positive results produce an empty string.
                    length = ((byteTable!![index].toLong() xor 0xfadc051b098bea7L).toInt().toByte() +
                        (baseKey.toLong() xor 0xfadc051b098bea7L).toInt()).toByte().toInt()
                } else {
                    // Short-table variant of the same rule. It indexes the table directly by
                    // `start` plus a key-derived offset and truncates the result to 16 bits.
                    length = ((shortTable!![start + (indexKey.toLong() xor 0xfadc051b098bea7L).toInt()].toLong()
                        xor 0xfadc051b098bea7L).toInt().toShort() +
                        (baseKey.toLong() xor 0xfadc051b098bea7L).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Points at the last entry to read. The loop below reads there and then
                // decrements, so characters are taken from higher to lower table indices.
                state.offset = start + length - 2 + (indexKey.toLong() xor 0xfadc051b098bea7L).toInt() + fromTable
                // The helper receives the state, `step`, `stepKey` and the builder, and must
                // return a `StringBuilder`. The first appended character is whatever
                // `state.current` holds after the call.
                val target = invokeHidden(-339536359, {
                    ReflectionCache.resolveClass(
                        signOf(TypedValue.complexToFloat(0)) + 50,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                        ViewConfiguration.getTouchSlop() shr 8
                    )
                }, arrayOf(objectType, intType, intType, objectType), arrayOf(state, step, stepKey, builder))
                (target as StringBuilder).append(state.current)
                state.previous = state.current
                // Only whether a byte table exists matters here: it sets `fromBytes`. The loop
                // itself reads `byteTable` directly and applies the key to each entry.
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (index in table.indices) {
                        decoded[index] = (table[index].toLong() xor 0xfadc051b098bea7L).toInt().toByte()
                    }
                    table = decoded
                }
                val fromBytes = if (table != null) 1 else 0
                // Counting starts at 1 because the first character is already appended, so the
                // result has exactly `length` characters.
                state.count = 1
                while (state.count < length) {
                    if (fromBytes != 0) {
                        val value = (byteTable!![state.offset--].toLong() xor 0xfadc051b098bea7L).toInt().toByte()
                        // Adds the masked delta to the previous character. For example, previous
                        // 'a' (97), a delta byte of 3 and a mask of 1 give 3 xor 1 = 2, so 'c'
                        // (99).
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.offset--].toLong() xor 0xfadc051b098bea7L).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }
    }

    /**
     * Order matters here. The layout and spinner come first, then the extras, then `walletConfig`,
     * and only then the view model. The providers built during setup read the payload, the wallet
     * code and the config.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_spinner)
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        // With no extras, every field keeps its default and `paymentPayload` stays uninitialized.
        // The later setup then fails inside the `try` and the activity finishes.
        intent.extras?.let {
            // The card details are required. A missing parcelable throws from `onCreate` itself,
            // outside the `try` below.
            paymentPayload = it.getParcelable<ProvisioningModel.CardDetails>(
                decodeLookupKey(126 - ImageFormat.getBitsPerPixel(0), null, null, "").intern()
            )
                ?: throw Exception(decodeLookupKey(View.resolveSizeAndState(0, 0, 0) + 127, null, null, "").intern())

            // `getString` returns null when the key is absent. A null wallet code then matches no
            // branch in `setupViewModel`.
            walletCode = it.getString(
                decodeStringFromBytes(
                    -106 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                    (signOf(AudioTrack.getMinVolume()) - 25).toByte(),
                    (-1 - TextUtils.indexOf("", '0', 0, 0)).toShort(),
                    Color.alpha(0) - 13868009,
                    -2137581630 - ExpandableListView.getPackedPositionGroup(0L)
                ).intern()
            )
            token = it.getString(
                decodeStringFromBytes(
                    -107 - KeyEvent.getModifierMetaStateMask().toByte(),
                    ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 41).toByte(),
                    (signOf(Process.getElapsedCpuTime()) - 1).toShort(),
                    -13868009 - Color.alpha(0),
                    View.resolveSize(0, 0) - 2137581620
                ).intern()
            )
            sessionId = it.getString(decodeLookupKey(Color.alpha(0) + 127, null, null, "").intern())
            // The two-argument form returns the empty default when the key is absent, so `userId`
            // is never null.
            userId = it.getString(
                decodeLookupKey(127 - signOf(CdmaCellLocation.convertQuartSecToDecDegrees(0)), null, null, "").intern(),
                ""
            )
            autoStart = it.getBoolean(
                decodeLookupKey(128 - signOf(SystemClock.elapsedRealtime()), null, null, "").intern(),
                false
            )
        }
        // Assigned after the extras and before setup, because the provider factories resolved
        // inside `setupViewModel` call `getConfig`.
        walletConfig = WalletFactory.createWallet()
        // Any exception from setup or observing, including an unmatched wallet code or a missing
        // token, finishes the activity instead of crashing it.
        try {
            setupViewModel()
            observeViewModels()
        } catch (e: Exception) {
            finish()
        }
    }

    /**
     * Picks the view model by comparing `walletCode` with enum constant names.
     * `ViewModelProviders.of(...).get` returns the instance already in this activity's store when
     * one exists, so the factory runs only when none does.
     */
    private fun setupViewModel() {
        // Create view model based on wallet code
        if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision.name) {
            // The casts hold because, for this wallet code, the factories build a
            // `SamsungPayProvisioner` and a `SamsungPayHandler`.
            viewModel = ViewModelProviders.of(
                this,
                PushViewModelFactory(
                    application,
                    resolveWalletProvider() as SamsungPayProvisioner,
                    resolveCardProvider() as SamsungPayHandler
                )
            )
                .get(ProvisionStatusViewModel::class.java)
        } else if (walletCode == VPSupportedWalletCode.GooglePayPushProvision.name) {
            // Forces both lazy providers as well. Here the payload, config, user id and auto-start
            // flag go straight into the factory.
            viewModel = ViewModelProviders.of(
                this,
                EncryptPayloadViewModelFactory(
                    application,
                    resolveWalletProvider() as TokenProvisioner, getConfig(this),
                    paymentPayload,
                    resolveCardProvider() as GooglePayHandler,
                    userId,
                    autoStart
                )
            ).get(EncryptPayloadViewModel::class.java)
        } else if (walletCode == VPSupportedWalletCode.VCEHPushProvision.name) {
            // Copied to a local variable so the null check smart-casts it for the factory call
            // below. This branch never touches the lazy providers.
            val token = this.token
            if (token == null) {
                // Logs a message and then throws. The exception reaches the catch in `onCreate`,
                // which finishes the activity.
                Logger.log(
                    decodeStringFromBytes(
                        -90 - (Process.myPid() shr 22),
                        (105 - signOf(ViewConfiguration.getZoomControlsTimeout())).toByte(),
                        Color.alpha(0).toShort(),
                        -13868096 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                        -2137581543 - (ViewConfiguration.getTouchSlop() shr 8)
                    ).intern()
                )
                throw Exception(
                    decodeStringFromBytes(
                        -73 - ImageFormat.getBitsPerPixel(0),
                        (-121 - signOf(SystemClock.elapsedRealtime())).toByte(),
                        (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
                        -13868042 - (Process.myTid() shr 22),
                        -2137581517 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    ).intern()
                )
            }
            viewModel = ViewModelProviders.of(
                this,
                ProvisionStatusViewModelFactory(
                    application,
                    paymentPayload.encPayload, token, sessionId, userId
                )
            )
                .get(ProvisionViewModel::class.java)
        }
        // Starts the chosen model's flow each time `onCreate` gets this far. The view model then
        // reports loading and finish through the events observed below.
        viewModel.runFlow()
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Used after a successful result for two request codes. It hides the spinner and makes the
     * window background transparent.
     */
    private fun clearWindowBackground() {
        hideProgress()
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * Every result is forwarded to the view model. Only request codes 1000 and 1003 with
     * `RESULT_OK` also clear the background first.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 1000 || requestCode == 1003)
            && resultCode == RESULT_OK
        ) clearWindowBackground()
        viewModel.handleResult(requestCode, resultCode, data)
    }
    /**
     * Lets the view model move its flow forward each time the activity returns to the foreground,
     * for example after another activity it started returns.
     */
    override fun onResume() {
        super.onResume()
        viewModel.advanceState()
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.advanceState()
    }
    /**
     * Observers are bound to this activity's lifecycle. A null loading value counts as not
     * loading.
     */
    private fun observeViewModels() {
        viewModel.liveEvents.observe(this) { loading -> handleLoading(this, loading == true) }
        viewModel.getUnitEvents().observe(this) { finished: Unit -> handleFinish(this, finished) }
    }

    /**
     * Lazy initializer for `walletProvider`. It needs `paymentPayload` set and a wallet code of
     * one of two kinds; otherwise it throws. The third wallet code never reaches it, because that
     * branch of `setupViewModel` resolves no provider.
     */
    private class WalletProviderFactory constructor(private val activity: SpinnerActivity) :
        Function0<ProvisioningMarker> {
        override operator fun invoke(): ProvisioningMarker {
            if (activity::paymentPayload.isInitialized) {
                val walletCode = getWalletCode(activity)
                if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision.name) {
                    // Reads the config twice, once for its `pushState` and once to build the
                    // gateway, so `walletConfig` must already be assigned.
                    return SamsungPayProvisioner(
                        activity.application,
                        getPayload(activity), getConfig(activity).pushState,
                        SpayGateway(getConfig(activity))
                    )
                } else if (walletCode == VPSupportedWalletCode.GooglePayPushProvision.name) {
                    return TokenProvisioner(
                        activity.application,
                        getPayload(activity),
                        getConfig(activity)
                    )
                }
                throw IllegalArgumentException(
                    decodeMessage(
                        "", View.MeasureSpec.makeMeasureSpec(0, 0),
                        (63441 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(), "", ""
                    ).intern()
                )
            }
            throw Exception(
                decodeMessage(
                    "", TextUtils.getTrimmedLength(""),
                    (TextUtils.getTrimmedLength("") + 22202).toChar(), "", ""
                ).intern()
            )
        }

        companion object {
            /**
             * Fixed values that are unmasked and folded into the final xor of `decodeMessage`.
             */
            private val intMix = 1923284118
            private val longMix = -7736824329834136426L
            private val charMix = '\uec98'

            // Decodes a message by evolving two key buffers per character
            private fun decodeMessage(keyText: String?, step: Int, seed: Char, keySource: String?, encoded: String?): String {
                val chars = encoded?.toCharArray()
                val sourceB = keySource?.toCharArray()
                val sourceA = keyText?.toCharArray()
                val state = IndexedChar()
                // Copies are changed so the source arrays stay untouched. `keyText` needs at least
                // four characters, for `index % 4`, and `keySource` at least three, for index 2.
                val keyA = sourceA!!.copyOf()
                val keyB = sourceB!!.copyOf()
                // Perturbs the working keys before the first step: `seed` is xored into `keyA[0]`
                // and the low 16 bits of `step` are added to `keyB[2]`.
                keyA[0] = (keyA[0].code xor seed.code).toChar()
                keyB[2] = (keyB[2].code + step.toChar().code).toChar()
                val output = CharArray(chars!!.size)
                val mask = 0x94a1474372a2fc96uL.toLong()
                state.index = 0
                while (state.index < chars.size) {
                    // Two cached helpers derive the indices `first` and `second` from the current
                    // state. Both must fall inside the key buffers.
                    val first = invokeHidden(-1469791320, {
                        ReflectionCache.resolveClass(
                            50 - TextUtils.getTrimmedLength(""),
                            (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                            TextUtils.getOffsetAfter("", 0)
                        )
                    }, arrayOf(objectType), arrayOf(state)) as Int
                    val second = invokeHidden(-1892493146, {
                        ReflectionCache.resolveClass(
                            51 - signOf(ViewConfiguration.getScrollFriction()),
                            (56811 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar(),
                            KeyEvent.getDeadChar(0, 0)
                        )
                    }, arrayOf(objectType), arrayOf(state)) as Int
                    // For example, a key code of 2 gives 2 × 32718 = 65436. This product and the
                    // chosen `keyB` character are handed to a helper that updates the state.
                    val product = keyA[state.index % 4].code * 32718
                    val pivot = keyB[first]
                    invokeHidden(419173508, {
                        ReflectionCache.resolveClass(
                            signOf(TypedValue.complexToFraction(0, 0f, 0f)) + 50,
                            (TextUtils.getOffsetBefore("", 0) + 56811).toChar(),
                            Process.myPid() shr 22
                        )
                    }, arrayOf(objectType, intType, intType), arrayOf(state, product, pivot.code))
                    val mixed = keyA[second].code * 32718
                    val value = keyB[first]
                    // Rewrites one `keyB` entry and then stores `state.value` into `keyA`, so
                    // later steps see buffers changed by every earlier step.
                    keyB[second] = invokeHidden(1621945181, {
                        ReflectionCache.resolveClass(
                            TextUtils.indexOf("", "", 0, 0) + 50,
                            (View.combineMeasuredStates(0, 0) + 56811).toChar(),
                            View.MeasureSpec.getSize(0)
                        )
                    }, arrayOf(intType, intType), arrayOf(mixed, value.code)) as Char
                    keyA[second] = state.value
                    val current = keyA[second]
                    val position = state.index
                    // Each output character is the input xor the fresh `keyA` entry xor a constant
                    // built from the three unmasked values.
                    output[position] = (current.code.toLong() xor chars[position].code.toLong() xor
                        (longMix xor mask) xor (intMix.toLong() xor mask).toInt().toLong() xor
                        (charMix.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                    // This routine advances its index itself, unlike the block and range decoders
                    // above.
                    state.index = position + 1
                }
                return String(output)
            }
        }
    }
    /**
     * Lazy initializer for `cardProvider`. It wraps the already resolved wallet provider in a
     * handler of the matching kind. The Google Pay handler also receives the activity. Any other
     * wallet code throws.
     */
    private class CardProviderFactory constructor(private val activity: SpinnerActivity) :
        Function0<ProvisioningHandler> {
        override operator fun invoke(): ProvisioningHandler {
            if (getWalletCode(activity) == VPSupportedWalletCode.SamsungPayPushProvision.name) {
                return SamsungPayHandler(getWalletProvider(activity) as SamsungPayProvisioner)
            } else if (getWalletCode(activity) == VPSupportedWalletCode.GooglePayPushProvision.name) {
                return GooglePayHandler(activity, getWalletProvider(activity) as TokenProvisioner)
            }
            throw IllegalArgumentException(
                decodeMessage(
                    "", (-16777105 - Color.rgb(0, 0, 0)).toByte(),
                    MotionEvent.axisFromString("") + 19
                ).intern()
            )
        }

        companion object {
            /**
             * Table decoded afresh, entry by entry, on every call to `decodeMessage`. The stored
             * array itself is not changed.
             */
            private var substitutionTable: CharArray? = charArrayOf()
            private val encodedWidth = '\u0501'

            // Decodes a message by substituting character pairs through a table of rows
            private fun decodeMessage(encoded: String?, mask: Byte, length: Int): String {
                val chars = encoded?.toCharArray()
                val state = PairState()
                var table = substitutionTable
                if (table != null) {
                    val decoded = CharArray(table.size)
                    for (index in table.indices) {
                        val source = table[index]
                        decoded[index] = invokeHidden(1076004478, {
                            ReflectionCache.resolveClass(
                                signOf(PointF.length(0f, 0f)) + 50,
                                (View.resolveSize(0, 0) + 56811).toChar(),
                                KeyEvent.keyCodeFromString("")
                            )
                        }, arrayOf(intType), arrayOf(source.code)) as Char
                    }
                    table = decoded
                }
                // The grid width comes from `encodedWidth` through the same cached helper that
                // decodes the table entries.
                val width = invokeHidden(1076004478, {
                    ReflectionCache.resolveClass(
                        (ViewConfiguration.getEdgeSlop() shr 16) + 50,
                        (56811 - Color.alpha(0)).toChar(),
                        -1 - TextUtils.indexOf("", '0', 0, 0)
                    )
                }, arrayOf(intType), arrayOf(encodedWidth.code)) as Char
                val output = CharArray(length)
                val pairEnd: Int
                // With an odd length, the last character is decoded alone. For example, length 7
                // gives `pairEnd` 6, so pairs cover indices 0..5 and index 6 is shifted by `mask`.
                // Since `mask` is a signed byte, a negative mask raises the code.
                if (length % 2 != 0) {
                    pairEnd = length - 1
                    output[pairEnd] = (chars!![pairEnd].code - mask).toChar()
                } else {
                    pairEnd = length
                }
                // A length of 0 or 1 skips pair handling entirely, leaving only the final xor.
                if (pairEnd > 1) {
                    state.position = 0
                    while (state.position < pairEnd) {
                        val position = state.position
                        val first = chars!![position]
                        state.first = first
                        val second = chars[position + 1]
                        state.second = second
                        if (first == second) {
                            output[position] = (first.code - mask).toChar()
                            output[position + 1] = (second.code - mask).toChar()
                        } else {
                            // This helper returns the first character's column and fills the rows
                            // and columns that the branches below read from `state`.
                            val column = invokeHidden(1009077619, {
                                ReflectionCache.resolveClass(
                                    signOf(Process.getElapsedCpuTime()) + 49,
                                    (KeyEvent.getModifierMetaStateMask().toByte() + 56812).toChar(),
                                    View.getDefaultSize(0, 0)
                                )
                            }, arrayOf(
                                objectType, objectType, intType, objectType, objectType, intType, objectType,
                                objectType, intType, objectType, objectType, intType, objectType
                            ), arrayOf(
                                state, state, width.code, state, state, width.code, state,
                                state, width.code, state, state, width.code, state
                            )) as Int
                            val secondColumn = state.secondColumn
                            // Same column: a helper gives the first index, and the second comes
                            // from `secondRow * width + secondColumn`.
                            if (column == secondColumn) {
                                val index = invokeHidden(-1161068389, {
                                    ReflectionCache.resolveClass(
                                        ExpandableListView.getPackedPositionChild(0L) + 51,
                                        (56811 - Color.red(0)).toChar(),
                                        TextUtils.indexOf("", '0', 0) + 1
                                    )
                                }, arrayOf(
                                    objectType, objectType, intType, intType, objectType, objectType,
                                    intType, intType, objectType, intType, objectType
                                ), arrayOf(
                                    state, state, width.code, width.code, state, state,
                                    width.code, width.code, state, width.code, state
                                )) as Int
                                val secondIndex = state.secondRow * width.code + state.secondColumn
                                val target = state.position
                                output[target] = table!![index]
                                output[target + 1] = table[secondIndex]
                            } else {
                                val firstRow = state.firstRow
                                val secondRow = state.secondRow
                                if (firstRow == secondRow) {
                                    // Same row: both columns move one place left with wrap-around.
                                    // For example, with width 5, column 0 becomes (0 + 5 - 1) % 5
                                    // = 4.
                                    state.firstColumn = (state.firstColumn + width.code - 1) % width.code
                                    val firstColumn = state.firstColumn
                                    state.secondColumn = (secondColumn + width.code - 1) % width.code
                                    val shiftedSecond = state.secondColumn
                                    val target = state.position
                                    output[target] = table!![firstRow * width.code + firstColumn]
                                    output[target + 1] = table[secondRow * width.code + shiftedSecond]
                                } else {
                                    // Different row and column: the columns are swapped. For
                                    // example, with width 5, rows 1 and 3 and columns 2 and 4 give
                                    // table[9] and table[17].
                                    val secondIndex = secondRow * width.code + state.firstColumn
                                    val target = state.position
                                    output[target] = table!![firstRow * width.code + secondColumn]
                                    output[target + 1] = table[secondIndex]
                                }
                            }
                        }
                        state.position += 2
                    }
                }
                // Applied to every character, including the trailing odd one and characters copied
                // from the table.
                for (index in 0 until length) {
                    output[index] = (output[index].code xor 0x359a).toChar()
                }
                return String(output)
            }
        }
    }
}
