/*
 * Keeps one process-wide device session. initializeSession stores the configurations, builds a
 * card service wired to a DeviceSessionListener, and then either adds a card or registers,
 * depending on whether the provider is enabled. The service reports events back through that
 * listener, which restarts the timed session, clears the active flag or launches a SessionRunner.
 * launchSession tracks one TokenRefresh coroutine in job and cancels any earlier one first. Log
 * text comes from decode and decodeString, which pass characters through methods looked up by
 * reflection and cached in ReflectionCache under fixed numeric keys.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.config.DeviceInfoProvider
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.repository.Callback
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.repository.ClientFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlin.math.sign
import android.os.Process
import android.view.KeyEvent
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState

/**
 * Being a Kotlin object, every field below is a single shared instance for the whole process; only
 * sessionActive is marked volatile, and nothing else is guarded by a lock.
 */
object DeviceSessionManager : SessionController {

    /** Session Listener that listens for start, success, failure or cancel events.
     * @param sessionTracker Provides the session attributes.
     * @param sessionManager Interface to communicate session events back to the caller.
     */
    class DeviceSessionListener(
        private val sessionTracker: DeviceInfoProvider,
        private val sessionManager: SessionCallback?
    ) :
        Callback {

        /**
         * Restarts the timed session with the tracker's timeout, then clears the active flag, and
         * only then tells the caller the session is ready; the caller is told only when a
         * SessionCallback was supplied.
         */
        override fun onStart(cardService: CardService) {
            Logger.log("" + sessionTracker.getTimeZone())
            startSession(sessionTracker.getSessionTimeout())
            setSessionActive(false)
            sessionManager?.onSessionReady()
        }

        /**
         * A start failure only logs and clears the active flag; unlike onStart and onCancel it
         * does not restart the timed session.
         */
        override fun onStartFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 27792 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern())
            setSessionActive(false)
        }

        /**
         * Same handling as a start failure: log, then mark the session inactive, with no restart.
         */
        override fun onFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 33791 - TextUtils.indexOf("", "", 0, 0)).intern());
            setSessionActive(false)
        }

        /**
         * Passes null as the listener of the current service; when getSessionService returns null
         * nothing is detached. The active flag is left as it was.
         */
        override fun onRetryFailure(cardService: CardService, error: NetworkErrorState) {
            Logger.log(decode("", 4408 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())

            getSessionService()?.setServiceListener(null)
        }

        /**
         * Runs SessionRunner in a fresh IO-dispatcher scope that is not stored in job, so
         * cancelJob does not reach this coroutine.
         */
        override fun onSuccess(cardService: CardService) {
            Logger.log(decode("", 1584 - Process.getElapsedCpuTime().compareTo(0L)).intern())
            CoroutineScope(Dispatchers.IO).launch {
                SessionRunner(sessionTracker,cardService).let { startSession ->
                    startSession.invoke(this)
                }
            }
        }

        override fun onCancel(cardService: CardService) {
            // A cancel restarts the timed session with the tracker's timeout and leaves the active
            // flag untouched.
            val value = TypedValue.complexToFloat(0)
            Logger.log(decode("", 19751 - (if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1)).intern())

            startSession(sessionTracker.getSessionTimeout())
        }

        companion object {
            /**
             * XORed with a second fixed constant to form the single mask applied to every value in
             * decode.
             */
            private const val STRING_KEY = 2288921654265720015L

            /** Table from which the reflected method names are built. */
            @JvmField
            val nameTable: ByteArray? = byteArrayOf()

            /** Decodes an obfuscated string literal with the given key. */
            private fun decode(encoded: String, key: Int): String {
                // Two passes: the first sends each char, together with the shared Bounds state, to
                // a reflected static method and masks the result; the second turns the masked
                // longs back into chars. Neither loop increments state.index itself; a second
                // reflected method advances it, and each loop relies on that to end.
                val chars = encoded.toCharArray()
                val state = Bounds()
                state.key = key
                val length = chars.size
                val values = LongArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    val c = chars[index]
                    val methods = ReflectionCache.methods
                    val value: Long
                    try {
                        // Looked up once and cached in ReflectionCache.methods under this key, so
                        // later calls skip the class load and getMethod.
                        var method = methods[-799094515]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(1165 - (KeyEvent.getMaxKeyCode() shr 16),
                                View.resolveSizeAndState(0, 0, 0).toChar(), View.combineMeasuredStates(0, 0) + 46) as Class<*>
                            method = cls.getMethod(methodName(0, 0, 0), Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            methods[-799094515] = method
                        }
                        // A null receiver means a static method; the char code is passed along
                        // with the same state object twice.
                        value = (method as Method).invoke(null, c.code, state, state) as Long
                    } catch (t: Throwable) {
                        // Reflection wraps thrown exceptions, so the underlying cause is rethrown
                        // when there is one; otherwise the throwable itself is.
                        throw t.cause ?: t
                    }
                    values[index] = value xor (STRING_KEY xor 0x3ffc07a6f935b376L)
                    // Advances the position held in the state
                    try {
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
                // toInt().toChar() keeps only the low 16 bits of each masked long as the output
                // char.
                val decoded = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    decoded[index] = values[index].toInt().toChar()
                    try {
                        val methods = ReflectionCache.methods
                        // Same cache key as the index-advancing method in the first pass, so the
                        // load branch here runs only if that entry is still missing.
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
                return String(decoded)
            }

            /** Builds a reflected method name from the name table. */
            private fun methodName(offset: Int, length: Short, start: Short): String {
                // Builds a name as a running sum: the first byte is start*4+73, and each later
                // byte adds the next nameTable entry, starting at offset*3+4. Trace for (0, 0, 0):
                // size 0 and last 0, so one byte of 73 is written, position equals last, and a
                // one-char string returns before the table is read.
                var tableIndex = offset * 3 + 4
                val size = length * 4
                val table = nameTable
                var current = start * 4 + 73
                // Holds 1 - length*4 bytes, so length 0 gives one byte; the loop stops once
                // position reaches last, which is 0 - size.
                val bytes = ByteArray(1 - size)
                val last = 0 - size
                var position: Int
                // With no table, the start value is replaced by tableIndex + last and the table
                // index moves on by one.
                if (table == null) {
                    current = tableIndex + last
                    tableIndex++
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = current.toByte()
                    val next = position + 1
                    if (position == last) {
                        // Each byte becomes one char with a zero high byte
                        return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                    }
                    // Reached only when more than one byte is needed, and then it requires a
                    // non-null table.
                    current += table!![tableIndex]
                    tableIndex++
                    position = next
                }
            }
        }
    }


    /**
     * Source of the byte deltas summed by decodeName; its first byte also seeds the decodeName
     * arguments inside decodeString.
     */
    @JvmField
    val nameBytes: ByteArray = byteArrayOf()
    @JvmField
    val nameSeed: Int = 9

    // Counters driving the opaque branch checks below
    private var decodeIndex = 0
    /**
     * decodeIndex and decodeStep are advanced mod 128 throughout decodeString, and the parity of
     * each sum picks between branches there.
     */
    private var decodeStep = 1
    /**
     * flowIndex and flowStep are advanced mod 128 by most session methods.
     */
    private var flowIndex = 0
    private var flowStep = 1

    /**
     * When non-null, each of these chars is first mapped through a reflected method before the
     * window selected by params is copied out.
     */
    private var encodedChars: CharArray? = charArrayOf()

    /**
     * The one TokenRefresh coroutine tracked for cancellation; launchSession replaces it.
     */
    private var job: Job? = null
    /**
     * Volatile, so a write from a listener callback becomes visible to isSessionActive on another
     * thread.
     */
    @Volatile
    private var sessionActive = false
    /**
     * Set by initializeSession; checkSessionValid throws internally and returns false while it is
     * null.
     */
    private var deviceInfoProvider: DeviceInfoProvider? = null
    /**
     * Must be set before createSessionService, which refuses to build a service without it.
     */
    private var sessionHandler: Callback? = null
    /**
     * Null until initializeSession runs, so getSessionService and every caller has to handle null.
     */
    private var service: CardService? = null

    init {
        flowStep = (flowIndex + 79) % 128
    }

    /**
     * Returns the service as it stands, which is null before initializeSession has run.
     */
    @JvmStatic
    fun getSessionService(): CardService? {
        val ret = service
        flowIndex = (flowStep + 53) % 128
        return ret
    }

    /**
     * Written from every listener callback except onRetryFailure and onCancel; initializeSession
     * sets it to true directly.
     */
    @JvmStatic
    fun setSessionActive(active: Boolean) {
        flowStep = (flowIndex + 77) % 128
        sessionActive = active
        flowIndex = (flowStep + 65) % 128
    }

    /**
     * Delegates to launchSession with a new SessionStarter listener, so any TokenRefresh job
     * already running is cancelled first.
     */
    fun startSession(interval: Long) {
        this.launchSession(interval, SessionStarter())
        val step = flowIndex + 113
        flowStep = step % 128
        if (step % 2 == 0) {
            71 / 0
        }
    }

    /**
     * Order matters here. Configurations go into SessionDataHolder and sessionHandler is assigned
     * before createSessionService, which reads both and throws
     * UninitializedPropertyAccessException when the handler is missing. The provider is refreshed
     * before the listener that reads it is built.
     */
    suspend fun initializeSession(
        config: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        provider: DeviceInfoProvider,
        listener: SessionCallback
    ) {
        SessionDataHolder.setConfigurations(config, httpConfig)
        deviceInfoProvider = provider
        provider.refresh()
        sessionHandler = DeviceSessionListener(provider, listener)
        service = createSessionService()
        // Marked active here; a later onStart from the service clears it again.
        sessionActive = true

        // Enabled providers add a card from the client id, app version, OS version and device
        // model; any of these that is null makes the !! assertion throw. Providers that are not
        // enabled register with their locale instead.
        if (provider.isEnabled()) {
            flowStep = (flowIndex + 79) % 128
            val out = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", out)
            Logger.log((out[0] as String).intern())
            // Throws when createSessionService left no service in place.
            val cardService = service ?: throw UninitializedPropertyAccessException()
            cardService.addCard(provider.getClientId()!!, provider.getAppVersion()!!, provider.getOsVersion()!!, provider.getDeviceModel()!!, null, false)
            return
        }
        Logger.log("" + SessionDataHolder.environmentConfiguration.baseUrl)
        val cardService = service ?: throw UninitializedPropertyAccessException()
        cardService.register(provider.getLocale(), null)
        val step = flowStep + 49
        flowIndex = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Cancelling first means at most one tracked TokenRefresh job exists after this call; the new
     * job runs on the IO dispatcher and receives its own scope.
     */
    override fun launchSession(interval: Long, listener: SessionEventListener) {
        val out = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", out)
        Logger.log((out[0] as String).intern())
        this.cancelJob()
        job = CoroutineScope(Dispatchers.IO).launch {
            TokenRefresh(interval, listener).run(this)
        }
        flowStep = (flowIndex + 67) % 128
    }

    /**
     * Compares the crypto config's expireAt with the current time. A missing config or expireAt
     * counts as 0, which is already past, so the result is false. Example: expireAt equal to now
     * plus 5000 ms gives 5000, so the result is true; a difference of exactly 0 gives false.
     */
    fun checkSessionValid(): Boolean {
        return try {
            val provider = deviceInfoProvider ?: throw UninitializedPropertyAccessException()
            val expiration = provider.getCryptoConfig()?.expireAt
                ?: run { flowStep = (flowIndex + 19) % 128; 0L }
            if (expiration - System.currentTimeMillis() <= 0L) {
                val out = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), "", out)
                Logger.log((out[0] as String).intern())
                // On expiry the service's listener is set to null, so the session listener is
                // detached.
                val cardService = service ?: throw UninitializedPropertyAccessException()
                cardService.setServiceListener(null)
                false
            } else {
                flowIndex = (flowStep + 51) % 128
                val out = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), "", out)
                Logger.log((out[0] as String).intern())
                true
            }
        } catch (th: Exception) {
            val out = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", out)
            Logger.log((out[0] as String).intern())
            false
        }
    }

    /**
     * Cancels only when hasActiveJob reports an active job; a finished or never-started job is
     * left alone.
     */
    override fun cancelJob() {
        if (this.hasActiveJob()) {
            flowIndex = (flowStep + 121) % 128
            val out = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", out)
            Logger.log((out[0] as String).intern())
            val current = job
            if (current != null) {
                current.cancel()
                return
            }
            flowIndex = (flowStep + 79) % 128
        }
    }

    /**
     * False when no job was ever launched; otherwise the result is the job's current isActive.
     */
    override fun hasActiveJob(): Boolean {
        flowIndex = (flowStep + 21) % 128
        val out = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", out)
        Logger.log((out[0] as String).intern())
        val current = job
        if (current != null) {
            Logger.log("" + current.isActive)
            val active = current.isActive
            flowIndex = (flowStep + 119) % 128
            return active
        }
        return false
    }

    /**
     * Reads the volatile flag written by initializeSession and by the listener callbacks.
     */
    fun isSessionActive(): Boolean {
        val step = flowIndex + 103
        flowStep = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return sessionActive
    }

    /**
     * Builds the service through ClientFactory from the configurations stored by
     * initializeSession, with sessionHandler as its listener.
     */
    private fun createSessionService(): CardService {
        val configuration = SessionDataHolder.environmentConfiguration
        val httpConfiguration = SessionDataHolder.httpConfiguration
        val handler = sessionHandler
        if (handler == null) {
            flowIndex = (flowStep + 83) % 128
            throw UninitializedPropertyAccessException()
        }
        return ClientFactory.createWithListener(configuration, httpConfiguration, handler)
            .also { flowIndex = (flowStep + 19) % 128 }
    }

    /**
     * Decodes an encoded string: maps the stored chars through reflectively resolved
     * transforms, optionally mixes them with a mask, rotates, reverses and shifts them.
     */
    private fun decodeString(reverse: Boolean, params: IntArray, mask: String?, out: Array<Any?>) {
        // Runs up to five steps in order: map encodedChars through a reflected method, copy the
        // window [offset, offset+length), chain-mix each char with the previous output char when a
        // mask is given, rotate left, reverse, then subtract shift from each char. The result goes
        // into out[0].
        val maskBytes = mask?.toByteArray(charset(""))
        val state = IntBox()
        // params holds, in this order, offset, length, shift and rotation.
        val offset = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var source = encodedChars
        if (source != null) {
            val size = source.size
            val decoded = CharArray(size)
            for (index in 0 until size) {
                val current = source[index]
                val value = try {
                    val args = arrayOf<Any?>(current.code)
                    val cache = ReflectionCache.cache
                    // Resolved once and cached under this key in ReflectionCache.cache; the method
                    // name comes from decodeName.
                    var method = cache[796869581]
                    if (method == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val nanosAgain = SystemClock.elapsedRealtimeNanos()
                        val owner = ReflectionCache.resolveClass(
                            nanos.sign + 1737,
                            (1 - nanosAgain.sign).toChar(),
                            View.resolveSize(0, 0) + 47
                        ) as Class<*>
                        val first = nameBytes[0]
                        val second = first
                        val name = arrayOfNulls<Any>(1)
                        decodeName((first - 1).toByte().toInt(), second.toShort(), (-second).toByte().toShort(), name)
                        method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        cache[796869581] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                decoded[index] = value
            }
            source = decoded
        }
        // System.arraycopy throws IndexOutOfBoundsException when offset plus length runs past the
        // source.
        var chars = CharArray(length)
        System.arraycopy(source, offset, chars, 0, length)
        if (maskBytes != null) {
            val mixed = CharArray(length)
            state.value = 0
            var previous = '\u0000'
            while (true) {
                val pos = state.value
                if (pos < length) {
                    val step = decodeIndex + 25
                    decodeStep = step % 128
                    // For each position, the mask byte decides which of two reflected two-argument
                    // functions produces the output char; the parity of step decides whether byte
                    // 0 or byte 1 picks the first one.
                    if (if (step % 2 == 0) maskBytes[pos].toInt() == 0 else maskBytes[pos].toInt() == 1) {
                        val current = chars[pos]
                        val value = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = ReflectionCache.cache
                            var method = cache[-1624146591]
                            if (method == null) {
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                                val owner = ReflectionCache.resolveClass(
                                    2637 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                    (15016 - zoomControlsTimeout.sign).toChar(),
                                    48 - View.MeasureSpec.makeMeasureSpec(0, 0)
                                ) as Class<*>
                                val first = nameBytes[0]
                                val second = (first - 1).toByte()
                                val name = arrayOfNulls<Any>(1)
                                decodeName(second.toInt(), second.toShort(), (-first).toByte().toShort(), name)
                                method = owner.getMethod(
                                    name[0] as String,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType
                                )
                                cache[-1624146591] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[pos] = value
                        decodeIndex = (decodeStep + 25) % 128
                    } else {
                        val current = chars[pos]
                        val value = try {
                            val args = arrayOf<Any?>(current.code, previous.code)
                            val cache = ReflectionCache.cache
                            var method = cache[1407696890]
                            if (method == null) {
                                val complexToFloat = TypedValue.complexToFloat(0)
                                val owner = ReflectionCache.resolveClass(
                                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3203,
                                    View.resolveSizeAndState(0, 0, 0).toChar(),
                                    TextUtils.getOffsetBefore("", 0) + 47
                                ) as Class<*>
                                method = owner.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[1407696890] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        mixed[pos] = value
                    }
                    // Feeds the char just produced into the next position's computation.
                    previous = mixed[state.value]
                    // The loop does not increment state.value itself; this reflected call advances
                    // it, and the loop relies on that to end.
                    try {
                        val args = arrayOf<Any?>(state, state)
                        val cache = ReflectionCache.cache
                        var method = cache[-1985212751]
                        if (method == null) {
                            val classId = 141 - View.resolveSizeAndState(0, 0, 0)
                            val classKey = View.getDefaultSize(0, 0).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            method = (ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                43 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            cache[-1985212751] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decodeStep = (decodeIndex + 117) % 128
                    continue
                }
                chars = mixed
                break
            }
        }
        // Rotates left by rotation, which must not exceed length. Example: "abcde" with rotation 2
        // gives split 3; "ab" moves to positions 3..4 and "cde" to 0..2, giving "cdeab".
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val step = decodeStep + 69
            decodeIndex = step % 128
            val reversed: CharArray
            var pos: Int
            if (step % 2 != 0) {
                reversed = CharArray(length)
                pos = 1
            } else {
                reversed = CharArray(length)
                pos = 0
            }
            while (true) {
                state.value = pos
                pos = state.value
                if (pos >= length) {
                    break
                }
                val next = decodeIndex + 113
                decodeStep = next % 128
                if (next % 2 == 0) {
                    reversed[pos] = chars[length + pos - 1]
                    pos = pos shr 1
                    continue
                }
                // Mirrors the array. Example: with length 3, reversed[0] takes chars[2] and
                // reversed[2] takes chars[0].
                reversed[pos] = chars[length - pos - 1]
                pos++
            }
            chars = reversed
        }
        // Subtracts params[2] from each char code; for example 'd' with shift 3 becomes 'a'.
        if (shift > 0) {
            var pos = 0
            while (true) {
                state.value = pos
                pos = state.value
                if (pos >= length) {
                    break
                }
                decodeIndex = (decodeStep + 19) % 128
                chars[pos] = chars[pos] - params[2]
                pos++
            }
        }
        out[0] = String(chars)
    }

    /** Builds a method name from [nameBytes] as a running sum of byte deltas. */
    private fun decodeName(count: Int, start: Short, offset: Short, out: Array<Any?>) {
        // Builds count*3+1 bytes as a running sum: the first byte is 114 - start*2, and each later
        // byte adds nameBytes at an index that begins at offset+5. Example: count 0 yields the
        // single byte 114 - 2*start.
        var value = 114 - start * 2
        val last = count * 3
        var index = offset + 4
        val bytes = nameBytes
        val result = ByteArray(last + 1)
        var pos: Int
        if (bytes == null) {
            value += index
            pos = 0
        } else {
            pos = 0
        }
        while (true) {
            index++
            result[pos] = value.toByte()
            if (pos == last) {
                // This String constructor takes a high byte of 0, so each byte becomes one char in
                // the range 0..255.
                out[0] = java.lang.String(result, 0).toString()
                return
            }
            pos++
            value = bytes[index] + value
        }
    }
}
