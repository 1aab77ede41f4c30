/*
 * Builds the provisioning view model for the lifecycle ViewModel provider, wiring in a
 * send-provision service and a status service from ServiceFactory, the main dispatcher, and the
 * provider id, client token, optional card id and session id. A request for any class that
 * ProvisionViewModel cannot be assigned to throws an IllegalArgumentException whose text comes
 * from decryptChars. That decoder shifts each char by an offset, passes it to a method found by
 * reflection together with a fixed key, then may rotate the result left and reverse it, and
 * returns the string through a one-slot array. The companion counters are shared by every factory
 * instance.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.viewmodel

import android.app.Application
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.api.ProvisioningStatusService
import com.pelvinex.mobileEnablement.pushProvisioning.api.SendProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.WorkState
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay.ProvisionViewModel
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers

/**
 * Keeps its five constructor values and gives them to each ProvisionViewModel it creates; cardId
 * may be null and is passed through as is.
 */
class ProvisionStatusViewModelFactory(
    private val application: Application,
    private val providerId: String,
    private val clientToken: String,
    private val cardId: String?,
    private val sessionId: String
) : ViewModelProvider.AndroidViewModelFactory(application) {

    /**
     * Returns a new view model on each accepted call; the check passes when modelClass is
     * ProvisionViewModel or one of its supertypes, which makes the cast to T hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // With sdState at 0, states becomes 41.
        states = (sdState + 41) % 128
        if (modelClass.isAssignableFrom(ProvisionViewModel::class.java)) {
            // Both ServiceFactory results are cast to their service types, so a different returned
            // type fails with ClassCastException here.
            val viewModel = ProvisionViewModel(
                application = application,
                provisionRequestService = ServiceFactory.create(ServiceType.SEND_PROVISION_REQUEST) as SendProvisionRequest,
                statusProvisionService = ServiceFactory.create(ServiceType.GET_PROVISION_STATUS) as ProvisioningStatusService,
                dispatcher = Dispatchers.Main,
                providerId = providerId,
                clientToken = clientToken,
                cardId = cardId,
                sessionId = sessionId
            )
            // With sdState at 0, exitState is 79 and states ends as 79.
            val exitState = sdState + 79
            states = exitState % 128
            if (exitState % 2 == 0) {
                val trap = 26 / 0
            }
            return viewModel as T
        }
        // offset is 133 plus the sign of the maximum volume, so a maximum of 1.0 gives 134.
        val maxVolume = AudioTrack.getMaxVolume()
        val offset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 133
        // Any thread priority from -20 to 19 gives 0 to 39 after adding 20, which shifts right by
        // 6 to 0, so rotation is 1.
        val rotation = ((Process.getThreadPriority(0) + 20) shr 6) + 1
        val length = Drawable.resolveOpacity(0, 0) + 23
        // decryptChars returns nothing; it writes its string into slot 0 of this array.
        val waitString = arrayOfNulls<Any>(1)
        decryptChars(offset, rotation, length, true, "", waitString)
        val obj = waitString[0]
        throw IllegalArgumentException((obj as String).intern())
    }

    companion object {

        /**
         * Only read here, as the base of both states updates in create.
         */
        @JvmStatic
        private var sdState: Int = 0

        private var previousState: Int = 0

        private var nextState: Int = 1

        private var states: Int = 1

        /**
         * The key passed with every char to the reflective transform; nothing here reassigns it.
         */
        private var currentState: Int = -45608962

        // Decodes an obfuscated message: shifts and transforms each char, then optionally rotates and reverses.
        @JvmStatic
        private fun decryptChars(
            offset: Int,
            rotation: Int,
            length: Int,
            reverse: Boolean,
            str: String,
            out: Array<Any?>
        ) {
            // length chars are read from str, so length must not exceed str's size.
            val seedBlock = str.toCharArray()
            val workingBlockState = WorkState()
            // Declared var because the reverse step replaces it with a new array.
            var workArray = CharArray(length)

            // high is the char position and is advanced only by the reflective call below, which
            // the loop needs in order to end.
            workingBlockState.high = 0
            while (workingBlockState.high < length) {
                val position = workingBlockState.high
                nextState = (previousState + 125) % 128
                workingBlockState.low = seedBlock[position].code
                // Adding the offset and converting to Char wraps within 16 bits; for example 'A'
                // (65) plus 134 becomes 199.
                val shifted = (offset + workingBlockState.low).toChar()
                workArray[position] = shifted
                val key = currentState
                val result = try {
                    var method = ReflectionCache.methodCache[591890391]
                    if (method == null) {
                        val classIndex = 50 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                        val replacedBlock = ReflectionCache.resolveClass(classIndex,
                            ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56811).toChar(),
                            View.combineMeasuredStates(0, 0)) as Class<*>
                        val intPr = Int::class.java
                        // The found method takes two ints, the shifted char code and the key, and
                        // returns a Char that replaces the shifted value.
                        method = replacedBlock.getMethod("", intPr, intPr)
                        ReflectionCache.methodCache[591890391] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Unwraps the InvocationTargetException so the invoked method's own exception
                    // reaches the caller, and rethrows the original when there is no cause.
                    throw e.cause ?: e
                }
                workArray[position] = result
                // advances the position
                try {
                    // This cache key is shared with the lookup in the reverse loop, so either one
                    // fills it for both.
                    var method2 = ReflectionCache.methodCache[-897428715]
                    if (method2 == null) {
                        method2 = (ReflectionCache.resolveClass(
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 50,
                            (Process.getGidForName("") + 56812).toChar(),
                            ViewConfiguration.getKeyRepeatTimeout() shr 16) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-897428715] = method2
                    }
                    (method2 as Method).invoke(null, workingBlockState, workingBlockState)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The two copies rotate the chars left by rotation places: "abcde" with rotation 1
            // becomes "bcdea"; rotation must not exceed length.
            if (rotation > 0) {
                nextState = (previousState + 89) % 128
                workingBlockState.count = rotation
                val replacedBlock2 = CharArray(length)
                System.arraycopy(workArray, 0, replacedBlock2, 0, length)
                System.arraycopy(replacedBlock2, 0, workArray, length - workingBlockState.count, workingBlockState.count)
                System.arraycopy(replacedBlock2, workingBlockState.count, workArray, 0, length - workingBlockState.count)
                previousState = (nextState + 119) % 128
            }
            // Reverses the working chars, turning "bcdea" into "aedcb".
            if (reverse) {
                nextState = (previousState + 55) % 128
                val returnOut = CharArray(length)
                workingBlockState.high = 0
                // As in the first loop, only the reflective call advances high.
                while (workingBlockState.high < length) {
                    val position = workingBlockState.high
                    returnOut[position] = workArray[length - position - 1]
                    try {
                        var method = ReflectionCache.methodCache[-897428715]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(TextUtils.indexOf("", "") + 50,
                                (56811 - KeyEvent.normalizeMetaState(0)).toChar(),
                                KeyEvent.getMaxKeyCode() shr 16) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-897428715] = method
                        }
                        (method as Method).invoke(null, workingBlockState, workingBlockState)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                workArray = returnOut
            }
            // The result goes to out[0], which is why the caller reads slot 0 and casts it to
            // String.
            out[0] = String(workArray)
        }
        
    }
}
