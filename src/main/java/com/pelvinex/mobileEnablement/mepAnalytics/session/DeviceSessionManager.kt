/*
 * Receives a card service's lifecycle events and turns them into session actions and log lines. A
 * successful start calls startSession with the provider's timeout, then setSessionActive(false),
 * then the optional callback's onSessionReady. Start and load failures log and call
 * setSessionActive(false). A retry failure detaches the listener from sessionService. Success runs
 * SessionRunner.postStartSession on an IO coroutine, and cancel calls startSession again. Each log
 * text comes from the companion's decode, which runs every char through two static methods looked
 * up by reflection and cached in ReflectionCache.methods.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.config.DeviceInfoProvider
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.Callback
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; it only namespaces the listener class.
 */
internal object DeviceSessionManager {

    /** Session Listener that listens for start, success, failure or cancel events.
     * @param sessionTracker Provides the session attributes.
     * @param sessionManager Interface to communicate session events back to the caller.
     */
    class DeviceSessionListener(
        private val sessionTracker: DeviceInfoProvider,
        private val sessionManager: SessionCallback?
    ) :
        Callback {

        override fun onStart(cardService: CardService) {
            Logger.log("" + sessionTracker.getTimeZone())
            // The timeout is read from the provider on each call, so a start and a later cancel
            // can pass different values.
            startSession(sessionTracker.getSessionTimeout())
            // This runs even on a successful start, so a start leaves the session flag false, the
            // same as the failure paths do.
            setSessionActive(false)
            // The safe call skips the notification when no callback was given.
            sessionManager?.onSessionReady()
        }

        override fun onStartFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 27792 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern())
            setSessionActive(false)
        }

        override fun onFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 33791 - TextUtils.indexOf("", "", 0, 0)).intern());
            setSessionActive(false)
        }

        override fun onRetryFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 4408 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())

            // Only this path clears the listener; the other failure paths keep it attached.
            sessionService.setListener(null)
        }

        override fun onSuccess(cardService: CardService) {
            Logger.log(decode("", 1584 - Process.getElapsedCpuTime().compareTo(0L)).intern())
            // A new scope is made on each success and is not kept, so nothing here can cancel the
            // posted work; the callback returns before postStartSession runs.
            CoroutineScope(Dispatchers.IO).launch {
                SessionRunner(sessionTracker,cardService).let { startSession ->
                    startSession.postStartSession()
                }
            }
        }

        override fun onCancel(cardService: CardService) {
            val value = TypedValue.complexToFloat(0)
            Logger.log(decode("", 19751 - (if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1)).intern())

            // Cancel restarts the session but does not change the active flag, unlike onStart.
            startSession(sessionTracker.getSessionTimeout())
        }

        companion object {
            private const val STRING_KEY = 2288921654265720015L

            /** Table from which the reflected method names are built. */
            @JvmField
            val nameTable: ByteArray? = byteArrayOf()

            /** Decodes an obfuscated string literal with the given key. */
            private fun decode(encoded: String, key: Int): String {
                val chars = encoded.toCharArray()
                val state = Bounds()
                state.key = key
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                // The loop relies on the second reflected method moving state.index forward;
                // nothing in this loop body increments it.
                while (state.index < chars.size) {
                    val index = state.index
                    val c = chars[index]
                    val methods = ReflectionCache.methods
                    val value: Long
                    try {
                        // The method is looked up once under this key and then stored, so later
                        // chars and later calls skip loadClass and getMethod.
                        var method = methods[-799094515]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(1165 - (KeyEvent.getMaxKeyCode() shr 16),
                                View.resolveSizeAndState(0, 0, 0).toChar(), View.combineMeasuredStates(0, 0) + 46) as Class<*>
                            method = cls.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            methods[-799094515] = method
                        }
                        // The char code and the shared state go in, and a Long comes out; state
                        // carries the key set above.
                        value = (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (t: Throwable) {
                        // Reflection wraps a thrown exception, so the cause is rethrown when
                        // present and callers see the real error.
                        throw t.cause ?: t
                    }
                    // Each value is XORed with a mask that is fixed at compile time, so only the
                    // reflected result changes from char to char.
                    values[index] = value xor (STRING_KEY xor 0x3ffc07a6f935b376L)
                    // Advances the position held in the state
                    try {
                        // This key is shared with the second loop, so whichever loop runs first
                        // fills the cache for both.
                        var method = methods[-1533575469]
                        if (method == null) {
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 1500,
                                (32892 - TextUtils.indexOf("", "")).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 48) as Class<*>
                            method = cls.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                            methods[-1533575469] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                val decoded = CharArray(length)
                // The index is reset because the first loop left it at the end of the input.
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    // Only the low 16 bits of each Long survive the Int-to-Char conversion.
                    decoded[index] = values[index].toInt().toChar()
                    try {
                        val methods = ReflectionCache.methods
                        var method = methods[-1533575469]
                        if (method == null) {
                            val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val cls = ReflectionCache.loadClass(1500 - View.getDefaultSize(0, 0),
                                (32893 - timeout.compareTo(0L)).toChar(),
                                47 - (ViewConfiguration.getScrollBarSize() shr 8)) as Class<*>
                            method = cls.getMethod(methodName(0, 0, 1), Any::class.java, Any::class.java)
                            methods[-1533575469] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                }
                // The result has the same length as the input.
                return String(decoded)
            }

            /** Builds a reflected method name from the name table. */
            private fun methodName(offset: Int, length: Short, start: Short): String {
                // The offset scales by three into the table, and the start value picks the first
                // byte written.
                var tableIndex = offset * 3 + 4
                val size = length * 4
                val table = nameTable
                var current = start * 4 + 73
                // For length 0 the array has one slot and last is 0, so the loop writes one byte
                // and returns; start 1 gives 1*4+73 = 77 as that byte.
                val bytes = ByteArray(1 - size)
                val last = 0 - size
                var position: Int
                if (table == null) {
                    // Without a table, the first byte comes from the table index plus last instead
                    // of from start.
                    current = tableIndex + last
                    tableIndex++
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = current.toByte()
                    val next = position + 1
                    // The loop stops once the slot at index last has been written.
                    if (position == last) {
                        // Each byte becomes one char with a zero high byte
                        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    }
                    // Each next byte is the previous one plus a table entry, so the table holds
                    // differences between bytes.
                    current += table!![tableIndex]
                    tableIndex++
                    position = next
                }
            }
        }
    }
}
