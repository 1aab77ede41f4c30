/*
 * Builds the log prefix for a wallet provisioning handler from the wallet code chosen at
 * construction. Google Pay and Samsung Pay get a fixed "TestScenario: " text with a VPTestScenario
 * name. Any other code gets a string produced by the companion's decode routine. decode makes two
 * passes over an IntCell counter. The first pass expands each source char and mixes it with
 * keySeed, the char's position and a key char, using methods fetched through ReflectionCache. The
 * second pass narrows each mixed value to a char. The companion's counters are static, so every
 * decode and getLogPrefix call on any instance updates the same values.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import java.lang.reflect.Method

/**
 * The class is open so subclasses can reuse it. The code parameter defaults to
 * GooglePayPushProvision, which selects the Google Pay card-not-supported scenario in the init
 * block.
 */
open class TestScenarioDescription(listener: VisaPushProvisioningListener, code: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision) :
    WalletProvisioningHandler(listener, code) {

    companion object {
        /**
         * loopToggle and loopSeed are written only by decode and always as a non-negative sum
         * taken modulo 128, so they stay in the range 0..127.
         */
        private var loopToggle = 0

        private var loopSeed = 1

        /**
         * callToggle and callSeed are the matching pair for getLogPrefix and are also kept in
         * 0..127 by the modulo.
         */
        private var callToggle = 0

        private var callSeed = 1

        /**
         * decode reads encodedChars[offset + position] for every position below length, so offset
         * + length must not exceed this array's size or indexing throws
         * ArrayIndexOutOfBoundsException.
         */
        private var encodedChars = charArrayOf()

        /**
         * keySeed is passed unchanged as the third argument of every mixing call, so all decode
         * calls share it.
         */
        private var keySeed = 3713799620681164849L

        // Expands each char of encodedChars from [offset] and stores the decoded string of [length] chars in result[0].
        private fun decode(offset: Int, length: Int, key: Char, result: Array<Any?>) {
            // cell.index is the loop counter for both passes, but this method never increments it.
            // Each pass moves forward only through the reflective call that receives the cell
            // twice.
            val cell = IntCell()
            // The values array holds one mixed Long per output char, which keeps the mixing pass
            // separate from the char-building pass.
            val values = LongArray(length)
            cell.index = 0
            while (cell.index < length) {
                // The position is captured before the counter-moving call, so values[position] is
                // written for the char that was just processed.
                val position = cell.index
                loopToggle = (loopSeed + 43) % 128
                val encoded = encodedChars[offset + position]
                val cache = ReflectionCache.cache
                val expanded = try {
                    val args = arrayOf<Any?>(encoded.code)
                    // Each reflective step looks up a Method in ReflectionCache.cache under a
                    // fixed int key. On a miss it loads a class through ReflectionCache.loadClass,
                    // with arguments computed from platform calls, resolves the method and stores
                    // it. Later characters then skip the loading.
                    var method = cache[1075736359]
                    if (method == null) {
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.loadClass(
                            actionTimeout.compareTo(0L) + 49,
                            (56811 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>).getMethod("", Int::class.java)
                        cache.put(1075736359, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (t: Throwable) {
                    // This unwraps the reflection wrapper so the caller sees the invoked method's
                    // own exception. If there is no cause, the original throwable is rethrown.
                    throw t.cause ?: t
                }
                val index = cell.index.toLong()
                val seed = keySeed
                // The arguments are filled from the back, but they end up in the order expanded,
                // index, keySeed, key code. That order matches the (Long, Long, Long, Int)
                // signature looked up below.
                val mixed = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = key.code
                    args[2] = seed
                    args[1] = index
                    args[0] = expanded
                    var method = cache[-1858653022]
                    if (method == null) {
                        val classIndex = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 50
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.loadClass(
                            classIndex,
                            ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 56810).toChar(),
                            ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>
                        val longType = Long::class.java
                        val types = arrayOf<Class<*>>(longType, longType, longType, Int::class.java)
                        method = owner.getMethod("", *types)
                        cache.put(-1858653022, method)
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                values[position] = mixed
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cell
                    args[0] = cell
                    var method = cache[-291208670]
                    if (method == null) {
                        val classIndex = Color.green(0) + 50
                        val marker = (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar()
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            marker,
                            if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-291208670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // The second pass turns each mixed Long into a char by keeping its low 16 bits. For
            // example, 0x10041 becomes the Int 65601, then the char 'A' (0x0041).
            val chars = CharArray(length)
            // The reset is needed because the first pass leaves cell.index at or past length.
            cell.index = 0
            while (cell.index < length) {
                val position = cell.index
                val toggle = loopSeed + 27
                loopToggle = toggle % 128
                if (toggle % 2 != 0) {
                    chars[position] = values[position].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = cell
                        args[0] = cell
                        val cache = ReflectionCache.cache
                        var method = cache[-291208670]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (ViewConfiguration.getTapTimeout() shr 16) + 50,
                                (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                KeyEvent.getModifierMetaStateMask().toByte() + 1
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache.put(-291208670, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    throw NullPointerException()
                }
                chars[position] = values[position].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cell
                    args[0] = cell
                    val cache = ReflectionCache.cache
                    var method = cache[-291208670]
                    if (method == null) {
                        val classIndex = ImageFormat.getBitsPerPixel(0) + 51
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            classIndex,
                            ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 56811).toChar(),
                            View.MeasureSpec.getMode(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(-291208670, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            val text = String(chars)
            val toggle = loopToggle + 73
            loopSeed = toggle % 128
            if (toggle % 2 == 0) {
                throw NullPointerException()
            }
            // The result is returned only through result[0], so callers must pass an array with at
            // least one slot.
            result[0] = text
        }
    }

    /**
     * The scenario value is fixed at construction, and getLogPrefix returns it unchanged.
     */
    private val scenario: String

    init {
        scenario = when (code) {
            // The enum name supplies the suffix. For example, this branch yields "TestScenario:
            // GooglePayCardNotSupported".
            VPSupportedWalletCode.GooglePayPushProvision -> "TestScenario: " + VPTestScenario.GooglePayCardNotSupported.name
            VPSupportedWalletCode.SamsungPayPushProvision -> "TestScenario: " + VPTestScenario.SamsungPayCardNotSupported.name
            else -> {
                // For any other wallet code, the offset, length and key char come from platform
                // calls and are passed to decode. The decoded text is interned, so equal results
                // share one pooled instance.
                val offset = View.combineMeasuredStates(0, 0)
                val length = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 49
                val c = TextUtils.indexOf("", "", 0).toChar()
                val result = arrayOfNulls<Any>(1)
                decode(offset, length, c, result)
                (result[0] as String).intern()
            }
        }
    }

    /**
     * The test scenario text chosen for the wallet code.
     */
    override fun getLogPrefix(): String {
            // Each call advances callToggle and callSeed modulo 128 before returning the stored
            // scenario.
            val toggle = (callSeed + 31) % 128
            callToggle = toggle
            val value = scenario
            val next = toggle + 17
            callSeed = next % 128
            if (next % 2 == 0) {
                val quotient = 50 / 0
            }
            return value
        }
}
