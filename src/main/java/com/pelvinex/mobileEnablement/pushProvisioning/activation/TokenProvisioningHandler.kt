/*
 * Handles a token-details request for wallet push provisioning. handleProvisioning looks up a
 * ProvisioningListener through ServiceLocator and checks the wallet code. It then asks a
 * wallet-specific provisioner for card data, records analytics, and hands a TokenDetailsRequest
 * plus the callback object to the listener. Each early failure sends an error to the task's target
 * on the main dispatcher and returns. The listener answers later through callback, which
 * relaunches into handleTokenDetails or maps the error. walletCode and responder are assigned in
 * handleProvisioning before the listener call, so callback and handleTokenDetails rely on that
 * order.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioning.api2.ServiceLocator
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Bindable
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.TaskLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexedChar
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError as TlcmPlugError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenDetailsRequest as TokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenMetaData as TokenMetaData
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.MepAnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.responses.TokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SpayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenProvisioningHandler : Bindable<TokenDetailsListener, TokenDetailsTask> {

    /**
     * Assigned only after the listener lookup and the wallet-support check pass.
     * handleTokenDetails tests isInitialized before reading it, so a callback that arrives before
     * it is set produces TLCMInvalidRequest instead of an UninitializedPropertyAccessException.
     */
    internal lateinit var walletCode: VPSupportedWalletCode
    /**
     * Overwritten on every handleProvisioning call that passes the checks, so callbacks deliver to
     * the target of the most recent such task.
     */
    internal lateinit var responder: TokenDetailsListener
    /**
     * Passed to listener.onTokenRequest. Both branches read the responder field when the callback
     * fires, not when the request was made, and run their work through TaskLauncher.launch.
     */
    private val callback = object : ProvisioningState {
        override fun getTokenDetailsSuccess(tokenDetailsList: TokenDetailsList) {
            TaskLauncher.launch(responder) {
                handleTokenDetails(responder, tokenDetailsList)
            }
        }

        // Listener failures go through mapProvisioningResult, while errors detected locally in
        // this class go through mapNetworkError.
        override fun getTokenDetailsFailure(tlcmPlugError: TlcmPlugError) {
            TaskLauncher.launch(responder) {
                responder.onError(VPErrorMapper.mapProvisioningResult(tlcmPlugError))
            }
        }
    }

    /**
     * Steps run in a fixed order: listener lookup, wallet check, provisioner query, Samsung
     * network check, success event, then the request to the listener. Every failure path records
     * its own analytics call (except a missing listener), reports on Dispatchers.Main and returns,
     * so at most one error reaches the target per call.
     */
    suspend fun handleProvisioning(task: TokenDetailsTask) {
        Logger.log("" + task)
        // Captured before the walletCode field is assigned; this local value drives
        // requestProvisioning.
        val code = task.tokenDetailsRequest.walletCode
        // Only the sign of the timeout matters below: a positive timeout gives 1 - 1 = 0 as the
        // shift argument, zero gives 1, and a negative one gives 2.
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        // A null lookup result is caught by the check below and reported as TLCMInvalidRequest. A
        // non-null object of another type would fail the cast instead.
        val listener = ServiceLocator.getService(
            decrypt(
                "",
                1 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1),
                (24164 - (Process.myTid() shr 22)).toChar(),
                "\u0000\u0000\u0000\u0000",
                ""
            ).intern()
        ) as ProvisioningListener?

        if (listener == null) {
            // The target's onError runs on the main thread, not on the coroutine's current
            // dispatcher.
            withContext(Dispatchers.Main) {
                listenerNotFound(task)
            }
            return
        }

        // Only GooglePayPushProvision and SamsungPayPushProvision pass. Any other code is tracked
        // as TLCMUnsupportedWallet and never reaches requestProvisioning.
        if (!isSupportedWallet(task.tokenDetailsRequest.walletCode)) {
            val complexToFloat = TypedValue.complexToFloat(0)
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            MepAnalyticsReporter.trackError(
                decrypt(
                    "",
                    if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1,
                    ((if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 56330).toChar(),
                    "\u0000\u0000\u0000\u0000",
                    ""
                ).intern(),
                VPErrorType.TLCMUnsupportedWallet.code,
                VPErrorType.TLCMUnsupportedWallet.description,
                ProvisionStatusMapper.walletCodeName(task.tokenDetailsRequest.walletCode)
            )
            withContext(Dispatchers.Main) {
                unsupportedWallet(task)
            }
            return
        }

        // Set only here, after both checks pass, so a rejected task leaves the previous values in
        // place.
        walletCode = task.tokenDetailsRequest.walletCode
        responder = task.target

        // A null result covers a missing config, a null Google Pay result, and a Samsung summary
        // with neither card info nor status -21. All of these are reported as
        // TLCMDetailsNotFoundInPaySdk.
        val response = requestProvisioning(code)
        if (response == null) {
            val minVolume = AudioTrack.getMinVolume()
            MepAnalyticsReporter.trackFailure(
                decrypt(
                    "",
                    if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1,
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    "\u0000\u0000\u0000\u0000",
                    ""
                ).intern(),
                VPErrorType.TLCMDetailsNotFoundInPaySdk.code,
                VPErrorType.TLCMDetailsNotFoundInPaySdk.description,
                ProvisionStatusMapper.walletCodeName(task.tokenDetailsRequest.walletCode)
            )
            withContext(Dispatchers.Main) {
                tlcNotFoundError(task)
            }
            return
        }

        // Samsung Pay reports -21 when provisioning could not reach the network
        if (task.tokenDetailsRequest.walletCode == VPSupportedWalletCode.SamsungPayPushProvision &&
            response.status != null && response.status == -21
        ) {
            MepAnalyticsReporter.trackFailure(
                decrypt(
                    "",
                    Color.argb(0, 0, 0, 0),
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    "\u0000\u0000\u0000\u0000",
                    ""
                ).intern(),
                VPErrorType.NetworkFailure.code,
                VPErrorType.NetworkFailure.description,
                ProvisionStatusMapper.walletCodeName(task.tokenDetailsRequest.walletCode)
            )
            withContext(Dispatchers.Main) {
                networkFailure(task)
            }
            return
        }

        // Recorded only after every failure check above has passed.
        MepAnalyticsReporter.trackEvent(
            decrypt(
                "",
                KeyEvent.keyCodeFromString(""),
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                "\u0000\u0000\u0000\u0000",
                ""
            ).intern(),
            ProvisionStatusMapper.walletCodeName(task.tokenDetailsRequest.walletCode)
        )

        // If no request is stored in PushProvisioningState, the payload becomes an empty string
        // rather than null. The account id and last four digits come from the provisioner
        // response.
        val requestDetails = TokenDetailsRequest(
            PushProvisioningState.getRequest()?.encPayload.orEmpty(), TokenMetaData(response.clientWalletAccountId, response.tokenLast4)
        )

        // The listener replies asynchronously through callback, so this function returns without
        // waiting for the token details.
        listener.onTokenRequest(requestDetails, callback)
    }

    /**
     * A missing config makes the whole function return null, because the return inside the
     * constructor argument exits requestProvisioning itself. getApplicationContext()!! throws a
     * NullPointerException if no context is available.
     */
    suspend fun requestProvisioning(walletCode: VPSupportedWalletCode): ProvisioningModel.ProvisioningResult? {
        return when (walletCode) {
            // A null from provision() yields null. A non-null value is wrapped as-is into a
            // ProvisioningResult.
            VPSupportedWalletCode.GooglePayPushProvision -> {
                TokenProvisioner(
                    VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!,
                    PushProvisioningState.getConfig() ?: return null,
                    PushProvisioningState.getService()
                ).provision()?.let { ProvisioningModel.ProvisioningResult(it) }

            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                val result = SamsungPayProvisioner(
                    VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getApplicationContext()!!,
                    PushProvisioningState.getConfig() ?: return null,
                    PushProvisioningState.getService().pushState,
                    SpayGateway(PushProvisioningState.getService())
                ).loadCardSummary()
                // The card summary's cardInfo is used as the token's last four digits.
                val tokenLast4 = result.cardInfo
                if (tokenLast4 != null) {
                    ProvisioningModel.ProvisioningResult(tokenLast4 = tokenLast4, status = result.status)
                } else if (result.status == -21) {
                    ProvisioningModel.ProvisioningResult(status = result.status)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    /**
     * An empty list is reported as TLCMTokenNotFound. Otherwise only the first entry is stored and
     * reported, and later entries are ignored.
     */
    fun handleTokenDetails(responder: TokenDetailsListener, responseTokenDetails: TokenDetailsList) {
        if (responseTokenDetails.isEmpty()) {
            responder.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMTokenNotFound))
            return
        }

        if (::walletCode.isInitialized) {
            val token = responseTokenDetails[0]
            // Stores the token in PushProvisioningState under the current wallet code, so it
            // replaces any token already held for that code.
            PushProvisioningState.putHandler(walletCode, token)
            responder.onSuccess(VPTokenDetailsResponse(token.tokenStatus))
            return
        }
        responder.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMInvalidRequest))
    }

    private fun isSupportedWallet(walletCode: VPSupportedWalletCode) = when (walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision,
        VPSupportedWalletCode.SamsungPayPushProvision -> true
        else -> false
    }

    /**
     * These helpers report to task.target rather than the responder field, because on these paths
     * responder has not yet been set for this task.
     */
    private fun listenerNotFound(task: TokenDetailsTask) {
        task.target.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMInvalidRequest))
    }

    private fun unsupportedWallet(task: TokenDetailsTask) {
        task.target.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMUnsupportedWallet))
    }

    private fun networkFailure(task: TokenDetailsTask) {
        task.target.onError(VPErrorMapper.mapNetworkError(VPErrorType.NetworkFailure))
    }

    private fun tlcNotFoundError(task: TokenDetailsTask) {
        task.target.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMDetailsNotFoundInPaySdk))
    }

    companion object {
        private const val KEY_INT = 500716945
        private const val KEY_LONG = -7736824329834136426L
        private const val KEY_CHAR = '\ufc96'

        // 0x94a1474372a2fc96 as a signed long
        private const val MASK = -0x6b5eb8bc8d5d036aL

        // Decodes an obfuscated string with helper methods looked up by reflection
        private fun decrypt(key: String, shift: Int, xorChar: Char, seed: String, data: String): String {
            // Produces one output char per char of data. Each char comes from the running key
            // buffer, the caller's xorChar and shift, and four helper methods found by reflection.
            val encrypted = data.toCharArray()
            val seedChars = seed.toCharArray()
            val keyChars = key.toCharArray()
            val state = IndexedChar()
            val keyCopy = CharArray(keyChars.size)
            val seedCopy = CharArray(seedChars.size)
            System.arraycopy(keyChars, 0, keyCopy, 0, keyChars.size)
            System.arraycopy(seedChars, 0, seedCopy, 0, seedChars.size)
            // Only the first key char and the third seed char are perturbed, so the seed must hold
            // at least three chars; the callers pass four.
            keyCopy[0] = (keyCopy[0].code xor xorChar.code).toChar()
            seedCopy[2] = (seedCopy[2].code + shift).toChar()
            val decoded = CharArray(encrypted.size)
            state.index = 0
            while (state.index < encrypted.size) {
                // Each helper Method is looked up once per integer key, then reused from
                // ReflectionCache.methods. Method.invoke wraps a helper's exception in
                // InvocationTargetException, so rethrowing e.cause surfaces the helper's own
                // exception.
                val seedIndex = try {
                    var method = ReflectionCache.methods[-1469791320]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - Color.red(0),
                            (Color.argb(0, 0, 0, 0) + 56811).toChar(),
                            KeyEvent.getMaxKeyCode() shr 16
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methods[-1469791320] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val keyIndex = try {
                    var method = ReflectionCache.methods[-1892493146]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            KeyEvent.getDeadChar(0, 0) + 50,
                            (TextUtils.getOffsetBefore("", 0) + 56811).toChar(),
                            -1 - KeyEvent.getModifierMetaStateMask().toByte()
                        ) as Class<*>).getMethod("", Any::class.java)
                        ReflectionCache.methods[-1892493146] = method
                    }
                    (method as Method).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Cycles through the first four key chars by position: index 5 reads keyCopy[1],
                // since 5 % 4 = 1.
                val mixIndex = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[seedIndex]
                // This call advances state using the mixed key value and the chosen seed char. It
                // must run after the two index lookups, because state.value is read right after it
                // to update keyCopy.
                try {
                    var method = ReflectionCache.methods[419173508]
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val helperClass = ReflectionCache.loadClass(
                            51 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            (56811 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                            ViewConfiguration.getKeyRepeatDelay() shr 16
                        ) as Class<*>
                        method = helperClass.getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.methods[419173508] = method
                    }
                    (method as Method).invoke(null, state, mixIndex, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unlike mixIndex, this uses the helper-chosen keyIndex rather than the position
                // modulo 4.
                val mixValue = keyCopy[keyIndex].code * 32718
                val nextSeedChar = seedCopy[seedIndex]
                val nextChar = try {
                    var method = ReflectionCache.methods[1621945181]
                    if (method == null) {
                        val helperClass = ReflectionCache.loadClass(
                            ((Process.getThreadPriority(0) + 20) shr 6) + 50,
                            (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            -1 - ImageFormat.getBitsPerPixel(0)
                        ) as Class<*>
                        method = helperClass.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methods[1621945181] = method
                    }
                    (method as Method).invoke(null, mixValue, nextSeedChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back into seedCopy and keyCopy makes every later char depend on all
                // earlier ones. Reordering these steps changes every following output char.
                seedCopy[keyIndex] = nextChar
                keyCopy[keyIndex] = state.value
                val current = keyCopy[keyIndex]
                val position = state.index
                // The key char is XORed with the input char and the fixed constant term, then
                // truncated to 16 bits by toInt().toChar().
                decoded[position] = ((current.code xor encrypted[position].code).toLong() xor
                        (KEY_LONG xor MASK) xor
                        (KEY_INT.toLong() xor MASK).toInt().toLong() xor
                        (KEY_CHAR.code.toLong() xor MASK).toInt().toChar().code.toLong()).toInt().toChar()
                // Advances the shared state index, which the reflected helpers also read on the
                // next pass.
                state.index = position + 1
            }
            return String(decoded)
        }
    }
}
