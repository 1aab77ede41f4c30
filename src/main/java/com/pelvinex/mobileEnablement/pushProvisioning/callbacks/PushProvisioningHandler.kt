/*
 * Coordinates push-provisioning requests and the wallet screen's outcomes for a single app
 * listener. Each request passed to register is launched through TaskLauncher on its own target and
 * handed to the dispatcher by ProvisionContinuation, which first records the listener of a
 * verify-wallet request. The target of a DalviRixTask becomes the state that later screen
 * callbacks report to. Screen results go through onActivityResult into cancel, which sends either
 * a cancellation error to that state or a one-token success to the app listener. Failures go
 * through reportError to analytics and then, on the main dispatcher, to the listener. Log and
 * analytics labels are built at run time by the companion's decoding routines, which resolve their
 * helper methods reflectively once and cache them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntCell
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback
import com.pelvinex.mobileEnablement.pushProvisioning.dispatch.RequestHandler
import com.pelvinex.mobileEnablement.pushProvisioning.responses.VerifyListener
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask
import kotlinx.coroutines.CoroutineScope
import android.app.Activity
import android.content.Intent
import android.graphics.ImageFormat
import android.os.SystemClock
import android.util.TypedValue
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import kotlinx.coroutines.coroutineScope
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharPermuter
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper as ErrorMapperImpl
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningFacade
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.cache.ProvisioningCallbacks
import com.pelvinex.mobileEnablement.pushProvisioning.dispatch.RequestDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.responses.DalviRixListener
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.DalviRixTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SupportedWalletTask
import kotlinx.coroutines.launch

/**
 * The push provisioning facade's session: registers each request (task) and runs it on the
 * dispatcher, keeps the provisioning listener of the current request, and turns the wallet screen's
 * results and the Click to Pay outcome into the app's listener calls.
 *
 * (One class, merged from the four first-commit fragments PushProvisioningHandler.kt, .2.kt, .3.kt
 * and .4.kt.)
 */
internal class PushProvisioningHandler(
    internal val visaInterface: VisaPushProvisioningInterface,
    internal val listener: VisaPushProvisioningListener,
    private val dispatcher: RequestHandler = RequestDispatcher()
) : Registrar, ProvisioningCallbacks {

    /**
     * Listener of the most recently registered DalviRixTask. Every screen callback below reads it
     * and returns quietly while it is null, so those callbacks do nothing until such a task has
     * been registered. No code here clears it; it is only replaced when another DalviRixTask is
     * registered.
     */
    private var state: DalviRixListener? = null

    /**
     * The state is set before the launch, so callbacks that arrive while the task's coroutine runs
     * already find the new listener. Requests of any other type leave state untouched.
     */
    override fun <T : Callback> register(callback: Supplier<T>) {
        if (callback is DalviRixTask) {
            state = callback.target
        }
        // The work runs in the task's own target scope; ProvisionContinuation then hands the
        // request to the dispatcher inside that coroutine.
        TaskLauncher.launch(callback.target) {
            ProvisionContinuation(this@PushProvisioningHandler, callback).runSuspend(this)
        }
    }

    override fun onVCEHCardProvisionSuccess(z: Boolean) {
        // The elvis return drops the success without error when no DalviRixTask has been
        // registered yet.
        TaskLauncher.launch(state ?: return) { ProvisionSuccessCoroutine(this@PushProvisioningHandler, z) }
    }

    override fun onVCEHCardProvisionFailure(vPErrorType: VPErrorType, failureHelper: NetworkError?) {
        // reportError builds the block that is launched here, so the error mapping and analytics
        // happen inside the coroutine, not on the calling thread.
        TaskLauncher.launch(state ?: return, reportError(vPErrorType, failureHelper))
    }

    override fun onSpinnerScreenFailure(vPErrorType: VPErrorType, failureHelper: NetworkError?) {
        // Same path as a card-provisioning failure: the error is mapped, reported to analytics,
        // and then delivered to the app listener on the main dispatcher.
        TaskLauncher.launch(state ?: return, reportError(vPErrorType, failureHelper))
    }

    override fun onActivityResult(i: Int, intent: Intent?, z: Boolean, z2: Boolean) {
        // Only i (the result code) is used to pick a branch; z, z2 and the intent are passed
        // along, but neither branch handler reads them.
        TaskLauncher.launch(state ?: return) { onActivityResultReceived(i, z, z2, intent) }
    }

    /** When the wallet screen comes back, the wallet list is refreshed before the screen goes on. */
    override fun onSpinnerResumeCalled(completionCallback: CompletionCallback) {
        // With no pending request there is nothing to refresh, so the screen is released at once.
        val request = PushProvisioningState.getRequest()
        if (request == null) {
            completionCallback.onReady()
            return
        }
        // The adapter releases the screen whatever the wallet query returns, so a failed refresh
        // never blocks it.
        register(SupportedWalletTask(request, WalletCallbackAdapter(completionCallback)))
    }

    /**
     * These three accessors read the handler's fields through an explicit instance, so code in the
     * nested classes and lambdas can share the same lookup.
     */
    private fun getState(handler: PushProvisioningHandler): DalviRixListener? = handler.state

    private fun getListener(handler: PushProvisioningHandler): VisaPushProvisioningListener = handler.listener

    private fun getVisaInterface(handler: PushProvisioningHandler): VisaPushProvisioningInterface = handler.visaInterface

    /**
     * When didCancel is true, a cancellation error goes to the current state. When it is false, a
     * success that carries a rebuilt copy of the token goes to the app listener.
     */
    fun cancel(didCancel: Boolean, token: VPToken) {
        if (didCancel) {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                ViewConfiguration.getJumpTapTimeout() shr 16,
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 111,
                Color.red(0).toChar(),
                decoded
            )
            // The logged text comes from decodeString; the arguments above only choose which table
            // range and mask it uses.
            Logger.log((decoded[0] as String).intern())
            // The mapped error has no network cause, because the user ended the flow.
            val vpError = VPErrorMapper.mapNetworkError(VPErrorType.CancelledByUser)
            // If no DalviRixTask was ever registered, the cancellation is logged but reported to
            // no one.
            getState(this@PushProvisioningHandler)?.onError(vpError)

        } else {
            val decoded = arrayOfNulls<Any>(1)
            decodeString(
                ExpandableListView.getPackedPositionChild(0L) + 112,
                (ViewConfiguration.getWindowTouchSlop() shr 8) + 118,
                KeyEvent.getDeadChar(0, 0).toChar(),
                decoded
            )
            Logger.log((decoded[0] as String).intern())
            // The response always lists exactly one token. It is marked as the current device with
            // an empty device detail, and only its token status, provision status and reason are
            // copied from the argument.
            getListener(this@PushProvisioningHandler).dalviRixSuccess(
                getVisaInterface(this@PushProvisioningHandler),
                VPDalviRixResponse(listOf(
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        token.tokenStatus,
                        token.provisionStatus,
                        token.reason
                    )
                ))
            )
        }
    }


    /**
     * Listener of the latest verify-wallet request. ProvisionContinuation writes it and
     * TokenStatusCheck reads it. A second verify request replaces the first, so only the newest
     * listener hears the result.
     */
    private var pendingVerification: VerifyListener? = null

    /**
     * Turns each of the three wallet-query outcomes into the same onReady call, because the caller
     * only needs to know that the query has finished, not what it returned.
     */
    class WalletCallbackAdapter(
        private val delegate: CompletionCallback
    ) : WalletListener {

        override fun onSuccess(response: VPSupportedWalletResponse) {
            delegate.onReady()
        }

        override fun onError(error: VPError) {
            delegate.onReady()
        }

        override fun onComplete() {
            delegate.onReady()
        }
    }

    /**
     * Decides the verify-wallet answer from one token and sends it to whatever listener
     * pendingVerification holds when it runs.
     */
    class TokenStatusCheck(
        private val owner: PushProvisioningHandler,
        private val token: VPToken?
    ) {

        // Reports an active Google token as a verified current-device token; anything else as a removed payment method.
        fun runSuspend(scope: CoroutineScope) {
            // A null token gives a null status, so it falls through to the error branch. The
            // non-null assertion below is therefore only reached with a real token.
            val state = token?.tokenStatus
            if (state == VPTokenStatus.GoogleTokenStateActive) {
                val handler = owner.pendingVerification
                // The success response copies the token's status, provision status and reason into
                // a new current-device token with an empty device detail.
                handler?.onSuccess(
                    VPVerifyWalletResponse(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(),
                            token!!.tokenStatus,
                            token.provisionStatus,
                            token.reason
                        )
                    )
                )
                return
            }

            // Any status other than the active one, including a null status, is reported as a
            // removed payment method. If no verify listener is set, nothing is reported.
            val error = VPErrorMapper.mapNetworkError(VPErrorType.PaymentMethodRemoved)
            val handler = owner.pendingVerification
            handler?.onError(error)
        }
    }

    /**
     * Runs one registered request inside the coroutine that register launches.
     */
    class ProvisionContinuation(
        private val owner: PushProvisioningHandler,
        private val request: Supplier<*>
    ) {

        private val walletRequest: Supplier<*>
            get() = request

        // Remembers the listener of a verify-wallet request before handing the request to the dispatcher.
        suspend fun runSuspend(scope: CoroutineScope) {
            val supplier = walletRequest
            if (supplier is VerifyWalletTask) {
                owner.pendingVerification = supplier.target
            }
            // The listener is recorded before dispatch, so a result that arrives during handle
            // already finds it.
            owner.dispatcher.handle(request)
        }
    }


    /**
     * RESULT_OK ends in a success to the app listener, and RESULT_CANCELED ends in a cancellation
     * error to the state. Any other code falls to only(), which does nothing, so no listener hears
     * of it.
     */
    private suspend fun onActivityResultReceived(resultCode: Int, primaryFlag: Boolean, secondaryFlag: Boolean, data: Intent?) {
        coroutineScope {
            when (resultCode) {
                Activity.RESULT_OK -> onActivityResultOk(primaryFlag, secondaryFlag, data)
                Activity.RESULT_CANCELED -> {
                    // complexToFraction with all-zero input is used only for its sign, which
                    // shifts the mask character passed to decryptString.
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val out = arrayOfNulls<Any>(1)
                    decryptString(
                        "", Color.blue(0),
                        (2203 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                        "", "", out
                    )
                    Logger.log((out[0] as String).intern())
                    onActivityResultCancel(primaryFlag, secondaryFlag)
                }
                else -> only()
            }
        }
    }

    private suspend fun only() {
    }

    private suspend fun onActivityResultCancel(primaryFlag: Boolean, secondaryFlag: Boolean) {
        // The token passed here is only used by the success branch of cancel, so on this path only
        // the CancelledByUser error reaches the state.
        cancel(true, VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.Unknown, VPProvisionStatus.NotAvailable))
    }

    private suspend fun onActivityResultOk(primaryFlag: Boolean, secondaryFlag: Boolean, data: Intent?) {
        // The listener is told that the card is already provisioned. The intent and both flags are
        // not consulted.
        cancel(false, VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned))
    }


    /**
     * Returns the block instead of running it, so callers can launch it in the scope of the
     * current state. The block maps the error, reports analytics, and then switches to the main
     * dispatcher before the app listener is called.
     */
    internal fun reportError(errorType: VPErrorType, networkError: NetworkError?): suspend CoroutineScope.() -> Unit = {
        val vpError = ErrorMapperImpl.mapNetworkError(errorType, networkError)
        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        val clientMethodOut = arrayOfNulls<Any>(1)
        decode("", if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1, clientMethodOut)
        val clientMethod = (clientMethodOut[0] as String).intern()
        val serverMethodOut = arrayOfNulls<Any>(1)
        decode("", -KeyEvent.getModifierMetaStateMask().toByte(), serverMethodOut)
        val serverMethod = (serverMethodOut[0] as String).intern()
        MepAnalyticsReporter.reportFailure(
            clientMethod = clientMethod,
            serverMethod = serverMethod,
            failureReason = vpError.type.description,
            failureReasonHttpCode = networkError?.getStatusCode().toString(),
            failureReasonMepCode = vpError.type.code
        )
        withContext(Dispatchers.Main) {
            // The listener is always called on the main dispatcher, whatever thread the block
            // started on.
            dispatchError(vpError)
        }
    }

    /**
     * The analytics step is skipped on this direct route; only reportError records the failure
     * first.
     */
    internal fun dispatchError(error: VPError) {
        listener.dalviRixFailure(visaInterface, error)
    }

    /**
     * Reports success even when the token is missing: a null token yields the status Unknown and a
     * null reason. The provision status is always AlreadyProvisioned, whatever the token says.
     */
    internal fun handleUnknownStatus(callback: VerifyListener, token: VPToken?): suspend CoroutineScope.() -> Unit = {
        callback.onSuccess(VPVerifyWalletResponse(
            VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                token?.tokenStatus ?: VPTokenStatus.Unknown,
                VPProvisionStatus.AlreadyProvisioned,
                token?.reason
            )
        ))
    }

    /**
     * Each field falls back on its own. With a null token the result is AlreadyProvisioned,
     * AlreadyProvisionedAndSetAsDefault and a null reason, while a token with statuses keeps them
     * unchanged.
     */
    internal fun handleProvisionedStatus(callback: VerifyListener, token: VPToken?): suspend CoroutineScope.() -> Unit = {
        callback.onSuccess(VPVerifyWalletResponse(
            VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                token?.tokenStatus ?: VPTokenStatus.AlreadyProvisioned,
                token?.provisionStatus ?: VPProvisionStatus.AlreadyProvisionedAndSetAsDefault,
                token?.reason
            )
        ))
    }


    companion object {
        /**
         * Shared state for the decoding routines. The values are passed unchanged into the
         * reflective helpers, and decodeState is a rolling counter kept in 0..127 by the modulo.
         */
        private var key = 7072761630654702742L;
        private var charTable = charArrayOf()
        private var decodeSeed = 0;
        private var decodeState = decodeSeed + 1;


        // Each character is decoded through reflective helpers that are looked up once and cached.
        private fun decodeString(offset: Int, length: Int, mask: Char, decodedData: Array<Any?>) {

            // The cell is handed to the reflective step helper, which receives it twice. Nothing
            // else in the loop increments its value, so the loop depends on that helper to advance
            // it.
            val buffer = IntCell()
            val encodedLongArray = LongArray(length)
            buffer.value = 0
            while (buffer.value < length) {
                val index = buffer.value
                // While decodeSeed stays 0, the seed is 5. That is odd, so the table is read
                // forwards from offset; an even seed would read it backwards.
                val seed = decodeSeed + 5
                decodeState = seed % 128
                val ch = if (seed % 2 == 0) charTable[offset - index] else charTable[offset + index]
                val cache = ReflectionCache.methodCache

                val charValue: Long
                try {
                    // Each helper is looked up by a fixed key in ReflectionCache.methodCache. Only
                    // on a miss is it resolved through resolveClass and getMethod, and it is then
                    // stored, so later characters and calls reuse the same Method.
                    var method = cache[1075736359]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - TextUtils.getOffsetBefore("", 0),
                            (56811 - TextUtils.indexOf("", "", 0, 0)).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        cache[1075736359] = method
                    }
                    charValue = (method as Method).invoke(null, ch.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps a thrown exception in InvocationTargetException. Rethrowing
                    // the cause lets callers see the helper's own exception, and the Throwable
                    // itself is rethrown when there is no cause.
                    throw e.cause ?: e
                }

                val decodedValue: Long
                try {
                    var method = cache[-1858653022]
                    if (method == null) {
                        val classSeed = 50 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val classKey = (TextUtils.indexOf("", "", 0) + 56811).toChar()
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            classSeed,
                            classKey,
                            1 - java.lang.Long.signum(globalActionKeyTimeout)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-1858653022] = method
                    }
                    // The second helper combines the converted character with its index, the
                    // companion key and the caller's mask, and returns one encoded value per
                    // position.
                    decodedValue = (method as Method).invoke(null, charValue, buffer.value.toLong(), key, mask.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Values are collected first and turned into characters in a second pass, so each
                // slot of the array is filled before any character is produced.
                encodedLongArray[index] = decodedValue

                try {
                    var method = cache[-291208670]
                    if (method == null) {
                        val classSeed = ExpandableListView.getPackedPositionType(0L) + 50
                        val minVolume = AudioTrack.getMinVolume()
                        method = (ReflectionCache.resolveClass(
                            classSeed,
                            ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 56811).toChar(),
                            ViewConfiguration.getMaximumFlingVelocity() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-291208670] = method
                    }
                    (method as Method).invoke(null, buffer, buffer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            val chars = CharArray(length)
            buffer.value = 0
            // The second pass resets the cell to 0 and relies on the same cached step helper to
            // advance it across the array.
            while (buffer.value < length) {
                decodeState = (decodeSeed + 49) % 128
                // LONG2CHAR keeps only the low 16 bits. For example, 65601 (0x10041) becomes 0x41,
                // which is 'A'.
                chars[buffer.value] = LONG2CHAR(encodedLongArray[buffer.value])
                try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[-291208670]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            TextUtils.indexOf("", "", 0, 0) + 50,
                            (TextUtils.indexOf("", "", 0) + 56811).toChar(),
                            ViewConfiguration.getTapTimeout() shr 16
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[-291208670] = method
                    }
                    (method as Method).invoke(null, buffer, buffer)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes into the caller's one-slot array, which the caller then casts to
            // String and interns.
            decodedData[0] = String(chars)


        }

        private fun LONG2CHAR(l: Long): Char {
            return l.toInt().toChar()
        }

        /**
         * Rolling counters used by decryptString. compare and ceil are kept in 0..127 by the
         * modulo, and their parity decides whether the routine throws on entry and exit.
         */
        private var compare: Int = 0
        private var ceil: Int = 1
        private var coerceAtMost: Char = '\ufc96'
        private var state: Long = -449186002287117862L
        private var hashCode: Int = 1923284118

        // Decodes an obfuscated string and stores the result in out[0].
        private fun decryptString(key: String, offset: Int, mask: Char, table: String, data: String, out: Array<Any?>) {
            // On the first call, ceil is 1, so entry is 96, which is even, and the routine goes
            // on. ceil then becomes (52 + 123) % 128 = 47 and, inside the loop, (52 + 105) % 128 =
            // 29. The exit sum is then 29 + 87 = 116, which is also even.
            val entry = ceil + 95
            compare = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val dataChars = data.toCharArray()
            val tableChars = table.toCharArray()
            val keyChars = key.toCharArray()
            compare = (ceil + 51) % 128
            val pos = IndexedChar()
            // Working copies are changed in place while decoding, so the key and table arrays are
            // copied first, and only the copies are changed by the XOR and offset below.
            val keyCopy = CharArray(keyChars.size)
            val tableCopy = CharArray(tableChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(tableChars, 0, tableCopy, 0, tableChars.size)
            keyCopy[0] = (keyCopy[0].code xor mask.code).toChar()
            tableCopy[2] = (tableCopy[2].code + offset).toChar()
            val output = CharArray(dataChars.size)
            pos.size = 0
            ceil = (compare + 123) % 128
            // The loop stops when pos.size reaches the data length. pos.size is advanced
            // explicitly at the end of each pass, so the output gets exactly one character per
            // input character.
            while (pos.size < dataChars.size) {
                ceil = (compare + 105) % 128
                val cache = ReflectionCache.methodCache
                val first: Int
                try {
                    val args = arrayOf<Any?>(pos)
                    var method = cache[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            TextUtils.indexOf("", '0', 0, 0) + 51,
                            ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 56811).toChar(),
                            Color.green(0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        cache[-1469791320] = method
                    }
                    // The two position helpers return the indices first and second, which are then
                    // used to index tableCopy and keyCopy.
                    first = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val second: Int
                try {
                    val args = arrayOf<Any?>(pos)
                    var method = cache[-1892493146]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            51 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (56811 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>).getMethod("", Any::class.java)
                        cache[-1892493146] = method
                    }
                    second = (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key character is chosen cyclically over the first four positions; the
                // product and a table character are handed to the helper, which works on pos.
                val keyProduct = keyCopy[pos.size % 4].code * 32718
                val tableChar = tableCopy[first]
                try {
                    val args = arrayOf<Any?>(pos, keyProduct, tableChar.code)
                    var method = cache[419173508]
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val owner = ReflectionCache.resolveClass(
                            (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 49,
                            (56811 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                            -1 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        method = owner.getMethod("", Any::class.java, Integer.TYPE, Integer.TYPE)
                        cache[419173508] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyProduct2 = keyCopy[second].code * 32718
                val tableChar2 = tableCopy[first]
                val replacement: Char
                try {
                    val args = arrayOf<Any?>(keyProduct2, tableChar2.code)
                    var method = cache[1621945181]
                    if (method == null) {
                        val owner = ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            TextUtils.indexOf("", '0') + 1
                        ) as Class<*>
                        method = owner.getMethod("", Integer.TYPE, Integer.TYPE)
                        cache[1621945181] = method
                    }
                    replacement = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The table and key copies are updated at index second, so later characters are
                // decoded with the state that earlier ones left behind.
                tableCopy[second] = replacement
                val current = pos.value
                keyCopy[second] = current
                val index = pos.size
                // Each output character is the current value XORed with the input character and
                // with terms derived from the companion constants. Only the low 16 bits survive
                // the final conversion to Char.
                output[index] = ((current.code xor dataChars[index].code).toLong()
                        xor (state xor -0x6b5eb8bc8d5d036aL)
                        xor (hashCode.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toLong()
                        xor (coerceAtMost.code.toLong() xor -0x6b5eb8bc8d5d036aL).toInt().toChar().code.toLong()
                        ).toInt().toChar()
                pos.size = index + 1
            }
            val decoded = String(output)
            val exit = ceil + 87
            compare = exit % 128
            // Like the entry check, the exit check throws when the counter sum is odd. In that
            // case out[0] is left unset.
            if (exit % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
            out[0] = decoded
        }
        private const val CIPHER_KEY = -6969844211401228104L

        // Decodes an obfuscated string literal; the result is written to out[0].
        private fun decode(encoded: String?, offset: Int, out: Array<Any?>) {
            // A null input is passed on as a null array. CharPermuter.permute builds the working
            // array from it, the combined key and the offset.
            val source = encoded?.toCharArray()
            val permuter = CharPermuter()
            val chars = CharPermuter.permute(CIPHER_KEY xor 0x18c641c7849e125fL, source, offset)
            permuter.index = 4
            // Decoding starts at index 4: the first four characters act as a rotating mask,
            // chars[index % 4], for every later character.
            while (permuter.index < chars.size) {
                val index = permuter.index
                val position = index - 4
                permuter.position = position
                val mixed = (chars[index].code xor chars[index % 4].code).toLong()
                val cache = ReflectionCache.cache
                val decodedChar: Char
                try {
                    val args = arrayOf<Any?>(mixed, position.toLong(), CIPHER_KEY)
                    var charMethod = cache[2139573892]
                    if (charMethod == null) {
                        val type = ReflectionCache.loadClass(
                            50 - View.getDefaultSize(0, 0),
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 56811).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        charMethod = type.getMethod("", longType, longType, longType)
                        cache[2139573892] = charMethod
                    }
                    // The helper returns the decoded character for this position, using the masked
                    // value, the position counted from 0 after the mask, and CIPHER_KEY.
                    decodedChar = (charMethod as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                chars[index] = decodedChar
                try {
                    val args = arrayOf<Any?>(permuter, permuter)
                    var stepMethod = cache[1220804895]
                    if (stepMethod == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val classIndex = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 49
                        val classKey = (Color.red(0) + 56811).toChar()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        stepMethod = (ReflectionCache.loadClass(
                            classIndex,
                            classKey,
                            if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1220804895] = stepMethod
                    }
                    (stepMethod as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The four mask characters are dropped, so a 10-character working array yields a
            // 6-character result.
            out[0] = String(chars, 4, chars.size - 4)
        }
    }
}
