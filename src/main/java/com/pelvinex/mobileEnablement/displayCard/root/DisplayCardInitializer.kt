/*
 * Initializes the display card SDK in a fixed order: it configures the analytics gateway, sets the
 * error source name, runs a root check and a hook check, then collects the controller's
 * configuration state flow. Any failed check reports through the listener and returns before later
 * steps run. Each emitted SessionState goes to handleCoreEvent, which either starts a card session
 * or reports a failure. Keys and log messages come from companion decoders that resolve helper
 * methods by reflection and memoize them in the shared ClassCache.methodCache under fixed integer
 * keys.
 */
package com.pelvinex.mobileEnablement.displayCard.root

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.environment.EnvironmentResolver
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter
import com.pelvinex.mobileEnablement.displayCard.errors.VicErrorFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ClassCache
import com.pelvinex.mobileEnablement.displayCard.settings.AppInfoSource
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider
import com.pelvinex.mobileEnablement.module.inAppCore.CardSessionStarter
import com.pelvinex.mobileEnablement.module.inAppCore.SessionState
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method

import kotlinx.coroutines.flow.FlowCollector

/**
 * Implements the initialization for the Mobile Enablement Display Card SDK.
 */
class DisplayCardInitializer(
    override val listener: VisaInAppCoreListener
) : VisaInAppCoreInterface {

    /**
     * Assigned only when a SuccessState arrives; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardSession: AppInfoSource

    /**
     * Decoded once per instance at construction with a seed taken from a platform call, then
     * interned so equal strings share one instance.
     */
    private val appIdKey: String = "".decode(View.combineMeasuredStates(0, 0)).intern()
    private val sdkVersionKey: String = "".decode(compareToZero(PointF.length(0.0F, 0.0F))).intern()

    /**
     * Both default parameters, the app id and the controller's display name, are registered before
     * the gateway's init call. The analytics environment is resolved from the same in-app config
     * that supplies the app id.
     */
    private suspend fun configureAnalytics() {
        MepAnalyticsGateway.setDefaultEventParameter(
            appIdKey, InAppSdkController.getInAppConfig().appId
        )
        MepAnalyticsGateway.setDefaultEventParameter(
            sdkVersionKey, InAppSdkController.getDisplayName()
        )

        MepAnalyticsGateway.init(
            ApplicationContextProvider.context,
            InAppSdkController.getHttpConfig(),
            MepAnalyticsConfiguration(
                EnvironmentResolver.resolveEnvironment(InAppSdkController.getInAppConfig().environment)
            )
        )
    }

    /**
     * Method to initialize the SDK.
     */
    override suspend fun initialize() {
        // Runs before any check, so the analytics gateway is configured even when initialization
        // later fails.
        configureAnalytics()

        Logger.log("".decode(TextUtils.indexOf("", "", 0)).intern())

        // Set before any error is created below, so every failure reported here carries the
        // display name as its source.
        VicErrorFactory.setSourceName(InAppSdkController.getDisplayName())

        // The result wraps a Boolean. A check that fails to run and a device found rooted lead to
        // the same DeviceRootDetection failure, so a device that cannot be checked is treated like
        // a rooted one.
        val rootCheckResult = RootDetector.checkDeviceRooted(ApplicationContextProvider.context)

        if (rootCheckResult.isFailure) {
            // Something went wrong while checking for root
            val errorCode = VICErrorType.DeviceRootDetection
            listener.initializationFailure(this, VicErrorFactory.createNetworkError(errorCode))
            return
        }
        // Device is rooted
        if (rootCheckResult.getOrNull() == true) {
            listener.initializationFailure(this, VicErrorFactory.createNetworkError(VICErrorType.DeviceRootDetection))
            return
        }

        Logger.log(
            "".decode(-1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)).intern()
        )
        // Reached only after the root check passes, and it is skipped entirely on a root failure.
        if (RootDetector.isHookDetected(ApplicationContextProvider.context)) {
            // Hook framework detected
            val errorCode = VICErrorType.HookDetection
            listener.initializationFailure(this, VicErrorFactory.createNetworkError(errorCode))
            return
        }


        Logger.log(
            "".decode(Gravity.getAbsoluteGravity(0, 0)).intern()
        )
        val configFlow = InAppSdkController.getConfigState()
        // collect suspends until the flow completes, so initialize() does not return while the
        // controller keeps emitting. Each state is handled in turn on the collecting coroutine.
        configFlow.collect(
            object : FlowCollector<SessionState> {
                override suspend fun emit(value: SessionState) = handleCoreEvent(value)
            }
        )
    }


    /**
     * SuccessState is matched by equality as a single object, while ErrorState and Loaded are
     * matched by type. Any other state only logs and leaves the listener uncalled.
     */
    private suspend fun handleCoreEvent(coreEvent: SessionState) {
        when (coreEvent) {
            SessionState.SuccessState -> {
                Logger.log(
                    decodeEvent(
                        Color.green(0),
                        (41343 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar(),
                        "", "", ""
                    ).intern()
                )
                // The !! throws NullPointerException if the controller has no current session when
                // success is emitted; the exception propagates out of collect and so out of
                // initialize().
                cardSession = InAppSdkController.getCurrentSession()!!

                CardSessionStarter.start(this, cardSession, listener)
            }
            is SessionState.ErrorState -> {
                Logger.log(
                    decodeEvent(
                        compareToZero(TypedValue.complexToFloat(0)),
                        Drawable.resolveOpacity(0, 0).toChar(),
                        "", "", ""
                    ).intern()
                )
                // Every ErrorState is reported as EmptyAppId; nothing from the state itself is
                // passed on.
                listener.initializationFailure(this, VicErrorFactory.createNetworkError(VICErrorType.EmptyAppId))
            }
            is SessionState.Loaded -> {
                Logger.log(
                    decodeEvent(
                        ViewConfiguration.getScrollBarSize() shr 8,
                        (TextUtils.getOffsetBefore("", 0) + 50301).toChar(),
                        "", "", ""
                    ).intern()
                )
                // Loaded is reported as DeviceRegistrationFailed, and its payload is forwarded to
                // the error factory.
                listener.initializationFailure(
                    this,
                    VicErrorFactory.createError(VICErrorType.DeviceRegistrationFailed, coreEvent.payload)
                )
            }
            else -> {
                Logger.log(
                    decodeEvent(
                        View.resolveSizeAndState(0, 0, 0),
                        View.getDefaultSize(0, 0).toChar(),
                        "", "", ""
                    ).intern()
                )
            }
        }
    }

    companion object {
        /**
         * These constants are read only by the two decoders below and enter their XOR mixing.
         */
        private const val STRING_KEY = -8541433671232499454L
        private const val EVENT_KEY = -7675947570666926182L
        private const val EVENT_MASK = 2011172762
        private const val EVENT_CHAR = '\u81a0'
        /**
         * Converting the unsigned literal with toLong() keeps its bit pattern, so the stored Long
         * is negative.
         */
        private val EVENT_SALT = 0x95798e5a77e00f9aUL.toLong()
        private const val NAME_BASE = 2
        /**
         * Source bytes read by methodName; a null value would make methodName take its other
         * starting value.
         */
        private val nameBytes: ByteArray? = byteArrayOf()

        // Sign of a float as -1, 0 or 1; NaN counts as -1
        private fun compareToZero(value: Float): Int =
            if (value > 0.0F) 1 else if (value == 0.0F) 0 else -1

        // Decodes an obfuscated string constant
        private fun String.decode(seed: Int): String {
            val permuter = CharPermuter()
            // The key passed in is STRING_KEY xor a fixed constant. The permuted array's first
            // four chars form a key block that is never returned (see the final String
            // constructor).
            val chars = CharPermuter.permute(STRING_KEY xor 0x115ecac6fe020ea6L, toCharArray(), seed)
            // Starting at 4 leaves the key block unchanged while every later char is rewritten.
            permuter.index = 4
            while (permuter.index < chars.size) {
                val position = permuter.index
                permuter.offset = position - 4
                // Each char is XORed with one key-block char chosen by position % 4; for example,
                // position 6 uses chars[2].
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                // Counts output chars from zero, so the first rewritten char, at position 4, has
                // offset 0.
                val offset = (position - 4).toLong()
                chars[position] = try {
                    // The class load and getMethod happen once per cache key; later calls reuse
                    // the Method stored in the shared cache.
                    var method = ClassCache.methodCache[-913542136]
                    if (method == null) {
                        val type = ClassCache.load(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 2922,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47
                        ) as Class<*>
                        method = type.getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ClassCache.methodCache[-913542136] = method
                    }
                    (method as Method).invoke(null, mixed, offset, STRING_KEY) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper so callers see the helper's own exception;
                    // when there is no cause, the original is rethrown.
                    throw e.cause ?: e
                }
                try {
                    var method = ClassCache.methodCache[1524650808]
                    if (method == null) {
                        val type = ClassCache.load(
                            2969 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            compareToZero(TypedValue.complexToFraction(0, 0.0F, 0.0F)).toChar(),
                            (ViewConfiguration.getTapTimeout() shr 16) + 47
                        ) as Class<*>
                        method = type.getMethod("", Any::class.java, Any::class.java)
                        ClassCache.methodCache[1524650808] = method
                    }
                    (method as Method).invoke(null, permuter, permuter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four key-block chars. If the permuted array held fewer than four chars,
            // the String constructor would throw.
            return String(chars, 4, chars.size - 4)
        }

        // Decodes the log messages of the session state handler
        private fun decodeEvent(shift: Int, mask: Char, table: String, keys: String, data: String): String {
            val dataChars = data.toCharArray()
            val keyChars = keys.toCharArray()
            val tableChars = table.toCharArray()
            val slot = CharSlot()
            // The mask and shift below alter only these copies.
            val keyCopy = keyChars.copyOf()
            val tableCopy = tableChars.copyOf()
            // The key copy is seeded by XORing its first char with the mask, and the table copy by
            // adding the shift's char value to its third char.
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + shift.toChar().code).toChar()
            // One output char is produced for each data char, at the same position.
            val output = CharArray(dataChars.size)
            slot.index = 0
            while (slot.index < dataChars.size) {
                // tableIndex and keyIndex come from two cached helpers that receive only the slot,
                // so they depend on slot state such as slot.index.
                val tableIndex = try {
                    var method = ClassCache.methodCache[-892401748]
                    if (method == null) {
                        val type = ClassCache.load(
                            ExpandableListView.getPackedPositionChild(0L) + 2350,
                            (AndroidCharacter.getMirror('0').code + 11594).toChar(),
                            47 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        // The three values feed methodName as start, offset and length; here
                        // offset and length are both zero.
                        val first = (NAME_BASE - 2).toByte()
                        val second = first
                        method = type.getMethod(
                            methodName(first.toShort(), second.toShort(), second),
                            Any::class.java
                        )
                        ClassCache.methodCache[-892401748] = method
                    }
                    (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyIndex = try {
                    var method = ClassCache.methodCache[130614404]
                    if (method == null) {
                        val type = ClassCache.load(
                            2445 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 48
                        ) as Class<*>
                        val first = (NAME_BASE + 1).toByte()
                        val second = (first - 3).toByte()
                        method = type.getMethod(
                            methodName(first.toShort(), second.toShort(), second),
                            Any::class.java
                        )
                        ClassCache.methodCache[130614404] = method
                    }
                    (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Worked example: a key char with code 2 gives 2 * 32718 = 65436.
                val scaled = keyCopy[slot.index % 4].code * 32718
                val tableChar = tableCopy[tableIndex]
                // The helper's return value is unused; the loop reads slot.current afterwards.
                try {
                    var method = ClassCache.methodCache[1010362593]
                    if (method == null) {
                        val type = ClassCache.load(
                            1594 - View.MeasureSpec.getSize(0),
                            ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6158).toChar(),
                            45 - ExpandableListView.getPackedPositionChild(0L)
                        ) as Class<*>
                        val first = NAME_BASE.toByte()
                        val second = (first - 2).toByte()
                        method = type.getMethod(
                            methodName(first.toShort(), second.toShort(), second),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ClassCache.methodCache[1010362593] = method
                    }
                    (method as Method).invoke(null, slot, scaled, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyScaled = keyCopy[keyIndex].code * 32718
                val swapChar = tableCopy[tableIndex]
                // Replaces the table entry at keyIndex with the fourth helper's Char result,
                // computed from the scaled key char and the table char read before the write.
                tableCopy[keyIndex] = try {
                    var method = ClassCache.methodCache[-85912023]
                    if (method == null) {
                        val type = ClassCache.load(
                            View.resolveSize(0, 0) + 2207,
                            (38036 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                            48 - compareToZero(AudioTrack.getMinVolume())
                        ) as Class<*>
                        val base = NAME_BASE
                        val second = (base - 2).toByte()
                        method = type.getMethod(
                            methodName((base or 0x35).toByte().toShort(), second.toShort(), second),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ClassCache.methodCache[-85912023] = method
                    }
                    (method as Method).invoke(null, keyScaled, swapChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val current = slot.current
                // Writing slot.current back into the key copy means later iterations read an
                // updated key.
                keyCopy[keyIndex] = current
                val position = slot.index
                // Only the low 16 bits survive the final toChar(). Each output char is therefore
                // the data char XOR slot.current XOR one fixed value formed from the low bits of
                // EVENT_KEY, EVENT_MASK, EVENT_CHAR and EVENT_SALT; the salt appears three times
                // and so does not cancel.
                val mixed = (current.code xor dataChars[position].code).toLong() xor (EVENT_KEY xor EVENT_SALT)
                val head = (EVENT_MASK.toLong() xor EVENT_SALT).toInt()
                val tail = (EVENT_CHAR.code.toLong() xor EVENT_SALT).toInt().toChar()
                output[position] = (head.toLong() xor mixed xor tail.code.toLong()).toInt().toChar()
                // Advanced after the write, because the helpers read slot.index on the next pass.
                slot.index = position + 1
            }
            return String(output)
        }

        // Builds a reflected method name from the name bytes
        private fun methodName(start: Short, offset: Short, length: Byte): String {
            val source = nameBytes
            // With length 0, as every caller here passes, count and last are 0 and the result
            // holds one byte. The loop then returns on its first pass without reading the source.
            var value = 120 - start
            val count = length * 3
            var position = offset * 3 + 4
            val result = ByteArray(1 - count)
            val last = 0 - count
            var index = 0
            if (source == null) {
                // When there are no source bytes, the start value is derived from count and
                // position instead, and position skips one entry.
                value = last + -position
                position++
            }
            while (true) {
                // The byte is stored before the end test, so the result holds the start value
                // followed by each running difference.
                result[index] = value.toByte()
                if (index == last) {
                    // Masking with 0xff maps every byte to a char code from 0 to 255.
                    return String(CharArray(result.size) { (result[it].toInt() and 0xff).toChar() })
                }
                index++
                value += -source!![position]
                position++
            }
        }
    }
}
