/*
 * Builds the payload-encryption view model for the lifecycle ViewModel provider, handing it the
 * constructor's application, provisioner, wallet config, card details, optional token store,
 * reference id and logging flag, plus a new encrypt-payload service from ServiceFactory and the IO
 * dispatcher. create accepts a requested class only if EncryptPayloadViewModel can be assigned to
 * it, and otherwise throws an IllegalArgumentException whose message comes from the companion's
 * decoder. The decoder works on pairs of chars over sixteen rounds, calling helper methods it
 * finds by reflection and caches in ReflectionCache. The companion counters are shared by every
 * factory instance in the process.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.api.ProvisionRequestService
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntBox
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningCommands
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.EncryptPayloadViewModel
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers

/**
 * Holds its constructor values for its whole lifetime and passes them unchanged to each view model
 * it builds; tokenStore may be null and then reaches the view model as null.
 */
class EncryptPayloadViewModelFactory(
    private val application: Application,
    private val repository: TokenProvisioner,
    private val config : WalletService,
    private val cardDetails: ProvisioningModel.CardDetails,
    private val tokenStore: ProvisioningCommands?,
    private val referenceId: String,
    private val enableLogging: Boolean): ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * Returns a new view model on every accepted call; isAssignableFrom is true when modelClass is
     * EncryptPayloadViewModel or one of its supertypes, so the unchecked cast to T holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // With baseIndex at 0, entryState is 119 and MIN_ID becomes 119 % 128 = 119.
        val entryState = baseIndex + 119
        MIN_ID = entryState % 128
        val isSupported = modelClass.isAssignableFrom(EncryptPayloadViewModel::class.java)
        if (entryState % 2 == 0) {
            val trap = 58 / 0
        }
        return if (isSupported) {
            // The ServiceFactory result is cast to ProvisionRequestService, so a different
            // returned type fails here with ClassCastException before any view model exists.
            val viewModel = EncryptPayloadViewModel(
                application = application,
                cardDetails = cardDetails,
                provisioner = repository,
                provisionRequestService = ServiceFactory.create(ServiceType.GOOGLE_ENCRYPT_PAYLOAD) as ProvisionRequestService,
                coroutineContext = Dispatchers.IO,
                config = config,
                tokenStore = tokenStore,
                referenceId = referenceId,
                enableLogging = enableLogging
            )
            // With baseIndex at 0, exitState is 3 and MIN_ID ends as 3.
            val exitState = baseIndex + 3
            MIN_ID = exitState % 128
            if (exitState % 2 == 0) {
                val trap = 71 / 0
            }
            viewModel as T
        } else {
            // The sign of the converted value (-1, 0 or 1) is subtracted from 23 to give the
            // message length, so a result of 0.0 gives a length of 23.
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val message = decryptString6414("", 23 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1))
            // intern returns the canonical pooled instance of the decoded message.
            throw IllegalArgumentException(message.intern())
        }
    }
    companion object {

        /**
         * Stepped by the decoder: each block sets nextIndex from it and each round sets it from
         * nextIndex; starting at 1, the first block gives nextIndex 30 and the first round gives
         * index 41.
         */
        private var index = 1
        /**
         * Written only by create, from baseIndex, on entry and again before a view model is
         * returned.
         */
        private var MIN_ID = 1

        private var nextIndex = 0

        /**
         * Only read here, as the base of both counter updates in create.
         */
        private var baseIndex = 0

        // Decodes an obfuscated message; each round's transform is resolved reflectively and cached.
        private fun decryptString6414(input: String, length: Int):String{
            // Input is read two chars at a time through pos + 1, so its size must be even, and
            // length at the end must not exceed it.
            val chars = input.toCharArray()
            // The position lives in an IntBox so the reflective advance call can move it in place;
            // the loop condition depends on that call changing publicValue.
            val intBox = IntBox()
            val out = CharArray(chars.size)
            intBox.publicValue = 0
            val block = CharArray(2)
            while (intBox.publicValue < chars.size) {
                val pos = intBox.publicValue
                nextIndex = (index + 29) % 128
                block[0] = chars[pos]
                block[1] = chars[pos + 1]
                // sum starts at 58224 and drops by 40503 after each round, so it is 17721 after
                // one round and -22782 after two, and it freely goes negative as an Int.
                var sum = 58224

                repeat(16) {
                    index = (nextIndex + 11) % 128
                    val b = block[1]
                    val a = block[0]
                    // Round value for the first half: (a + sum) xor ((a shl 4) + k), where k is
                    // KEY_ALPHA's code xored with the 64-bit constant, truncated to Int and then
                    // to a 16-bit char.
                    val mixed = (a.code + sum) xor ((a.code shl 4) +
                            (KEY_ALPHA.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shifted = a.code ushr 5
                    val firstResult = try {
                        // Both halves of a round share this cache key, so whichever lookup runs
                        // first stores the Method and the other one reuses it.
                        var method = ReflectionCache.methodCache[-338420484]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            // The sign of the maximum volume is subtracted from 51, so a maximum
                            // of 1.0 gives class index 50.
                            val classIndex = 51 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                            val classKey = (56811 - View.resolveSizeAndState(0, 0, 0)).toChar()
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val resolved = ReflectionCache.resolveClass(classIndex, classKey,
                                if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) as Class<*>
                            val intPr = Int::class.java
                            // The found method takes four ints; it receives the other half, the
                            // round value, the shifted value and a key code, and returns a Char.
                            method = resolved.getMethod("", intPr, intPr, intPr, intPr)
                            ReflectionCache.methodCache[-338420484] = method
                        }
                        (method as Method).invoke(null, b.code, mixed, shifted, KEY_DELTA.code) as Char
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException so callers see the invoked
                        // method's own exception, and rethrows the original when there is no
                        // cause.
                        throw e.cause ?: e
                    }
                    // The second char is replaced first and the new value then feeds the update of
                    // the first char, so the two steps must run in this order.
                    block[1] = firstResult
                    val head = block[0]
                    val mixed2 = (firstResult.code + sum) xor ((firstResult.code shl 4) +
                            (KEY_BETA.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shifted2 = firstResult.code ushr 5
                    val secondResult = try {
                        var method = ReflectionCache.methodCache[-338420484]
                        if (method == null) {
                            val resolved = ReflectionCache.resolveClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 50,
                                (Process.getGidForName("") + 56812).toChar(),
                                View.MeasureSpec.getMode(0)) as Class<*>
                            val intPr = Int::class.java
                            method = resolved.getMethod("", intPr, intPr, intPr, intPr)
                            ReflectionCache.methodCache[-338420484] = method
                        }
                        (method as Method).invoke(null, head.code, mixed2, shifted2, KEY_GAMMA.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    block[0] = secondResult
                    sum -= 40503
                }

                // write back processed block
                val writePos = intBox.publicValue
                // Each pair is written back at the index it was read from, so the output keeps the
                // input layout.
                out[writePos] = block[0]
                out[writePos + 1] = block[1]

                // advances the block position
                try {
                    // A separate cache key holds the position-advance method, which takes two
                    // Object arguments and is given the same IntBox twice.
                    var method = ReflectionCache.methodCache[-1985795558]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 50,
                            (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            -1 - MotionEvent.axisFromString("")) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-1985795558] = method
                    }
                    (method as Method).invoke(null, intBox, intBox)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                nextIndex = (index + 7) % 128
            }
            // Only the first length chars are returned, so a length above the input size throws
            // IndexOutOfBoundsException.
            return String(out, 0, length)
        }

        /**
         * KEY_ALPHA and KEY_BETA are xored with the 64-bit constant before use, while KEY_GAMMA
         * and KEY_DELTA are passed to the reflective method as they are.
         */
        private const val KEY_ALPHA: Char = '\uba06'

        private const val KEY_BETA: Char = '\ua069'

        private const val KEY_GAMMA: Char = '\u5b4e'

        private const val KEY_DELTA: Char = '\uab37'
    }
}
