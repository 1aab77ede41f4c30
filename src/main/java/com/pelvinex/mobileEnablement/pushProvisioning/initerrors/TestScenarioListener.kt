/*
 * Wraps a provisioning listener and replaces the results it receives. Every dalviRix success or
 * failure becomes a SessionExpired error, and every supported-wallet success or failure becomes a
 * success listing one ReadyToProvision wallet for the configured wallet code, or no wallet for
 * other codes. Each override logs the replacement through WalletCodeStrings.print, prefixed with
 * scenarioLabel, then calls a private report helper that sends the built result to the wrapped
 * listener. Label, wallet and token text comes from the companion's decode, which maps characters
 * through methods found by reflection and cached in ReflectionCache, then may rotate and reverse
 * the output.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.WorkState
import com.pelvinex.mobileEnablement.pushProvisioning.log.DeviceTokenResolver
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

import java.lang.reflect.Method

/**
 * The wallet code defaults to GooglePayPushProvision when the caller omits it. Both arguments go
 * to DelegatingProvisioningListener, and the bodies below reach the wrapped listener and the code
 * through the inherited listener and walletCode members.
 */
internal class TestScenarioListener(listener: VisaPushProvisioningListener, walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision)
    : DelegatingProvisioningListener(listener, walletCode) {

    /**
     * Computed once per instance and prefixed to every log line. Each of the three handled codes
     * uses the name of its session-expired VPTestScenario constant. Any other code takes its text
     * from decode.
     */
    private val scenarioLabel = "TestScenario: " + when (walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision -> VPTestScenario.GooglePayProvisioningFailedWithSessionExpired.name
        VPSupportedWalletCode.SamsungPayPushProvision -> VPTestScenario.SamsungPayProvisioningFailedWithSessionExpired.name
        VPSupportedWalletCode.VCEHPushProvision -> VPTestScenario.ClickToPayProvisioningFailedWithSessionExpired.name
        else -> {
            // Each numeric argument adds a constant to the result of an Android API call, so the
            // values are only known at run time.
            decode(
                android.os.Process.getElapsedCpuTime().compareTo(0L) + 251,
                Drawable.resolveOpacity(0, 0) + 6,
                35 - TextUtils.indexOf("", "", 0, 0),
                false,
                ""
            ).intern()
        }
    }

    /**
     * Calls the wrapped listener directly, not this class's dalviRixFailure override, so
     * forwarding the error cannot loop back into this class. The VPError copies the code and
     * description of VPErrorType.SessionExpired and leaves its last field empty.
     */
    private fun reportSessionExpired(visaPushProvisioningInterface: VisaPushProvisioningInterface) {
        val type = VPErrorType.SessionExpired
        listener.dalviRixFailure(
            visaPushProvisioningInterface,
            VPError(type, type.code, type.description, "")
        )
    }

    /**
     * Each call builds a new list and sends it as a success, whatever the real SDK returned. The
     * three handled codes each add exactly one wallet with one token in ReadyToProvision state.
     * Any other code falls through to the empty else branch and still reports success, with an
     * empty wallet list.
     */
    private fun reportSupportedWallets(visaPushProvisioningInterface: VisaPushProvisioningInterface) {
        val wallets = mutableListOf<VPSupportedWallet>()
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                // Only the sign of this value is used, as one term of the third decode argument
                // below.
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // The wallet name, title, subtitle and token reference id are each built by a
                // separate decode call. Their text is not stored anywhere, so every report
                // rebuilds them.
                val name = decode(
                    259 - TextUtils.getOffsetBefore("", 0),
                    2 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 6,
                    false,
                    ""
                ).intern()
                val title = decode(
                    Color.rgb(0, 0, 0) + 16777508,
                    3 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    -16777208 - Color.rgb(0, 0, 0),
                    true,
                    ""
                ).intern()
                val subtitle = decode(
                    288 - TextUtils.indexOf("", "", 0),
                    TextUtils.indexOf("", '0') + 13,
                    TextUtils.indexOf("", "", 0, 0) + 18,
                    true,
                    ""
                ).intern()
                // The device-wallet branches attach a default VPDeviceDetail and mark the token as
                // CurrentDevice. The VCEHPushProvision branch instead uses VPDeviceType.Web with a
                // null detail.
                val detail = VPDeviceDetail()
                val maxVolume = AudioTrack.getMaxVolume()
                // maxVolume, like convertQuartSecToDecDegrees above, feeds decode only through its
                // sign.
                val tokenRefId = decode(
                    ExpandableListView.getPackedPositionChild(0L) + 294,
                    4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 5,
                    true,
                    ""
                ).intern()
                // The token's VPTokenStatus and VPProvisionStatus are both ReadyToProvision, so
                // the wrapped listener always sees a wallet it can provision.
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        name,
                        title,
                        subtitle,
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                detail,
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision,
                                tokenRefId
                            )
                        )
                    )
                )
            }
            // Same shape as the branch above: one wallet with one CurrentDevice token, but every
            // decode argument is different.
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                val length = PointF.length(0.0f, 0.0f)
                val name = decode(
                    262 - ExpandableListView.getPackedPositionType(0L),
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 2,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 7,
                    false,
                    ""
                ).intern()
                val title = decode(
                    292 - View.MeasureSpec.getMode(0),
                    3 - TextUtils.indexOf("", "", 0),
                    8 - Drawable.resolveOpacity(0, 0),
                    true,
                    ""
                ).intern()
                val subtitle = decode(
                    289 - SystemClock.uptimeMillis().compareTo(0L),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 11,
                    17 - KeyEvent.getModifierMetaStateMask().toByte(),
                    true,
                    ""
                ).intern()
                val detail = VPDeviceDetail()
                val tokenRefId = decode(
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 293,
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 2,
                    6 - TextUtils.getOffsetAfter("", 0),
                    true,
                    ""
                ).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        name,
                        title,
                        subtitle,
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                detail,
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision,
                                tokenRefId
                            )
                        )
                    )
                )
            }
            // This branch has no VPDeviceDetail. Its single token is typed Web and carries a null
            // detail.
            VPSupportedWalletCode.VCEHPushProvision -> {
                val name = decode(
                    275 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    11 - ImageFormat.getBitsPerPixel(0),
                    12 - ExpandableListView.getPackedPositionGroup(0L),
                    true,
                    ""
                ).intern()
                val title = decode(
                    292 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    3 - Drawable.resolveOpacity(0, 0),
                    8 - View.combineMeasuredStates(0, 0),
                    true,
                    ""
                ).intern()
                val subtitle = decode(
                    288 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    12 - KeyEvent.getDeadChar(0, 0),
                    ExpandableListView.getPackedPositionType(0L) + 18,
                    true,
                    ""
                ).intern()
                val tokenRefId = decode(
                    293 - TextUtils.getOffsetBefore("", 0),
                    3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    7 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                    true,
                    ""
                ).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        name,
                        title,
                        subtitle,
                        listOf(
                            VPToken(
                                VPDeviceType.Web,
                                null,
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision,
                                tokenRefId
                            )
                        )
                    )
                )
            }
            else -> {}
        }
        // Reached for every wallet code, including unhandled ones, so this method never reports a
        // failure.
        listener.supportedWalletSuccess(visaPushProvisioningInterface, VPSupportedWalletResponse(wallets))
    }

    /**
     * Logs the real error's code and description next to SessionExpired's before replacing it.
     * Codes outside the three handled ones log nothing, but their error is still replaced.
     */
    override fun dalviRixFailure(visaPushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced error GOOGLE PAY ${error.code} ${error.description} with error GOOGLE PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            VPSupportedWalletCode.SamsungPayPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced error SAMSUNG PAY ${error.code} ${error.description} with error SAMSUNG PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            VPSupportedWalletCode.VCEHPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced error Click to Pay ${error.code} ${error.description} with error Click to Pay ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            else -> {}
        }
        reportSessionExpired(visaPushProvisioningInterface)
    }

    /**
     * The real response is never read. Only the wallet code picks the log text before the
     * SessionExpired error goes out.
     */
    override fun dalviRixSuccess(visaPushProvisioningInterface: VisaPushProvisioningInterface, response: VPDalviRixResponse) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced success GOOGLE PAY  with error GOOGLE PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            VPSupportedWalletCode.SamsungPayPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced success SAMSUNG PAY  with error SAMSUNG PAY ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            VPSupportedWalletCode.VCEHPushProvision -> WalletCodeStrings.print("$scenarioLabel startDalviRix: replaced success Click to Pay  with error Click to Pay ${VPErrorType.SessionExpired.code} ${VPErrorType.SessionExpired.description}")
            else -> {}
        }
        reportSessionExpired(visaPushProvisioningInterface)
    }

    /**
     * Turns a real supported-wallet error into a success. The original code and description appear
     * only in the log line.
     */
    override fun supportedWalletFailure(visaPushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced error GOOGLE PAY ${error.code} ${error.description} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
            VPSupportedWalletCode.SamsungPayPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced error SAMSUNG PAY ${error.code} ${error.description} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
            VPSupportedWalletCode.VCEHPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced error Click to Pay ${error.code} ${error.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
            else -> {}
        }
        reportSupportedWallets(visaPushProvisioningInterface)
    }

    /**
     * The loop only decides whether to log. Whatever it finds, the wrapped listener receives the
     * built wallet list below, never this response.
     */
    override fun supportedWalletSuccess(visaPushProvisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        for (wallet in response.wallets) {
            // resolveToken runs before the code check, so it is also called on wallets whose code
            // does not match.
            val token = DeviceTokenResolver.resolveToken(wallet)
            if (wallet.code != walletCode) {
                continue
            }
            // A log line is written only when the first matching wallet's token is not already
            // ReadyToProvision. If no wallet matches, nothing is logged.
            if (token.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                when (walletCode) {
                    VPSupportedWalletCode.GooglePayPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced success GOOGLE PAY ${token.provisionStatus.name} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
                    VPSupportedWalletCode.SamsungPayPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced success SAMSUNG PAY ${token.provisionStatus.name} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
                    VPSupportedWalletCode.VCEHPushProvision -> WalletCodeStrings.print("${scenarioLabel}getSupportedWallets: replaced success Click to Pay ${token.provisionStatus.name} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
                    else -> {}
                }
            }
            // Stops after the first wallet whose code matches, so later wallets with the same code
            // are never examined.
            break
        }

        // Runs whether or not a matching wallet was found.
        reportSupportedWallets(visaPushProvisioningInterface)
    }

    companion object {
        /**
         * Passed as the second argument to the character-mapping method for every character.
         */
        private const val DECODE_KEY = -45609117

        // Shifts each char by offset, maps it through a reflectively loaded routine,
        // then optionally rotates the result by rotation and reverses it.
        private fun decode(offset: Int, rotation: Int, length: Int, reverse: Boolean, encoded: String): String {
            // Assumes encoded has at least length characters, because source is indexed up to
            // length minus one.
            val source = encoded.toCharArray()
            // WorkState carries index, current and rotation, and both reflective advance calls
            // receive it.
            val state = WorkState()
            // Declared var because the reverse step swaps in a new array.
            var result = CharArray(length)
            state.index = 0
            // The loop never increments state.index itself. Progress depends entirely on the
            // advance method invoked at the end of each pass.
            while (state.index < length) {
                val position = state.index
                state.current = source[position]
                // Adds offset to the character code, and toChar keeps the low 16 bits. For
                // example, offset 3 and 'a' (97) give 'd' (100).
                val shifted = (offset + state.current.code).toChar()
                // Holds the shifted char until the mapped value overwrites the same slot.
                result[position] = shifted
                val decoded = try {
                    // The Method is looked up once under this integer key and reused from
                    // ReflectionCache on every later character and call.
                    var mapChar = ReflectionCache.cache[591890391]
                    if (mapChar == null) {
                        val holder = ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                            (View.resolveSize(0, 0) + 56811).toChar(),
                            KeyEvent.keyCodeFromString("")
                        ) as Class<*>
                        // The method takes two int parameters and is invoked with a null receiver,
                        // so it must be static.
                        mapChar = holder.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        // Storing the method here lets later characters skip loadClass and
                        // getMethod.
                        ReflectionCache.cache.put(591890391, mapChar)
                    }
                    (mapChar as Method).invoke(null, shifted.code, DECODE_KEY) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException. Rethrowing the cause lets callers see the
                    // target's own exception.
                    throw e.cause ?: e
                }
                // The mapped character replaces the shifted one at the same position.
                result[position] = decoded
                try {
                    // This cache key is shared with the reverse loop. After this lookup fills it,
                    // the reverse branch reuses the same Method.
                    var advance = ReflectionCache.cache[-897428715]
                    if (advance == null) {
                        // Only the sign of this value is used, as the third loadClass argument.
                        val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        advance = (ReflectionCache.loadClass(
                            50 - Color.red(0),
                            (56859 - AndroidCharacter.getMirror('0').code).toChar(),
                            if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        // The two-Object method receives state for both arguments and must advance
                        // state.index for the loop to end.
                        ReflectionCache.cache.put(-897428715, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A rotation of zero or less leaves the output unrotated. A rotation greater than
            // length makes arraycopy throw IndexOutOfBoundsException.
            if (rotation > 0) {
                // Kept in state so the arraycopy offsets read it from there.
                state.rotation = rotation
                // Copying first lets the two arraycopy calls read from an untouched source while
                // they write into result.
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                // The first rotation characters move to the end of the output.
                System.arraycopy(copy, 0, result, length - state.rotation, state.rotation)
                // The remaining characters move to the front. For "abcde" with rotation 2, this
                // gives "cdeab".
                System.arraycopy(copy, state.rotation, result, 0, length - state.rotation)
            }
            // Reversal runs after rotation. For "cdeab" it gives "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                // This loop also depends on the shared advance method to move state.index forward.
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    try {
                        var advance = ReflectionCache.cache[-897428715]
                        if (advance == null) {
                            advance = (ReflectionCache.loadClass(
                                50 - TextUtils.indexOf("", "", 0, 0),
                                (56811 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            // Stored under the same key as in the forward loop, so whichever loop
                            // runs first fills the cache.
                            ReflectionCache.cache.put(-897428715, advance)
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // The reversed array replaces result, and result's earlier array is not used
                // again.
                result = reversed
            }
            // The returned String is built from the final array. Callers then intern it.
            return String(result)
        }
    }
}
