/*
 * Wraps a provisioning listener so that wallet lookup and dalviRix calls always reach it as
 * successes. Failed or unsuitable getSupportedWallets results are swapped for a one-wallet
 * response whose token is ReadyToProvision for the configured walletCode. dalviRix results become
 * a one-token AlreadyProvisioned response. scenarioLabel and walletLabel are built once at
 * construction through decode, which depends on ReflectionCache to load and cache the two helper
 * methods it calls for each character.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharPermuter
import com.pelvinex.mobileEnablement.pushProvisioning.log.DeviceTokenResolver
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

import java.lang.reflect.Method

class SuccessScenarioListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : DelegatingProvisioningListener(listener, walletCode) {


    /**
     * Picks the scenario name from the wallet code; VCEHPushProvision maps to
     * ClickToPayProvisioningSuccess, and any other code falls back to a decoded string.
     */
    private val scenarioLabel = "TestScenario: ${when(walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision -> VPTestScenario.GooglePayDalviRixSuccess.name
        VPSupportedWalletCode.SamsungPayPushProvision -> VPTestScenario.SamsungPayDalviRixSuccess.name
        VPSupportedWalletCode.VCEHPushProvision -> VPTestScenario.ClickToPayProvisioningSuccess.name
        else -> decode("", Drawable.resolveOpacity(0, 0)).intern()
    }}"

    /**
     * Computed once for the configured code and reused in the log lines of every override.
     */
    private val walletLabel: String = labelFor(walletCode)

    /**
     * The failure is never forwarded; the wrapped listener receives a success response built for
     * walletCode instead.
     */
    override fun supportedWalletFailure(pushInterface: VisaPushProvisioningInterface, failure: VPError) {

        WalletCodeStrings.print("$scenarioLabel"+"getSupportedWallets: replaced error ${walletLabel} ${failure.code} ${failure.description} with success ${walletLabel} ${VPProvisionStatus.ReadyToProvision.name}")


        // Send a fake get supported wallet response
        sendWalletWithCode(pushInterface, summaryFor(walletCode), walletCode)

    }

    override fun supportedWalletSuccess(pushInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        // Stays true unless a wallet was replaced in the loop, so the stub below acts as the
        // fallback.
        var sendStubGetWallet = true
        response.wallets.forEach { wallet ->
            val mappedToken = DeviceTokenResolver.resolveToken(wallet)

            // A replacement is sent only for a wallet whose resolved status is not
            // ReadyToProvision and whose code equals walletCode. For example, with walletCode
            // GooglePay and wallets [GooglePay ready, SamsungPay not ready], nothing matches, so
            // the stub is sent once. If several wallets match, one response is sent per match. The
            // original response is never forwarded.
            if (mappedToken.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                if (wallet.code == walletCode) {
                    val label = labelFor(wallet.code)
                    WalletCodeStrings.print("$scenarioLabel"+"getSupportedWallets: replaced success ${label} ${mappedToken.provisionStatus.name} with success ${label} ${VPProvisionStatus.ReadyToProvision.name}")
                    sendSupportedWallet(pushInterface, summaryFor(walletCode))
                    sendStubGetWallet = false
                }

            }
        }

        // Ensures the wrapped listener still gets exactly one success when no wallet in the
        // response was replaced, including an empty wallet list.
        if (sendStubGetWallet) {
            WalletCodeStrings.print("$scenarioLabel"+"getSupportedWallets: replaced success ${walletLabel} null with success ${walletLabel} ${VPProvisionStatus.ReadyToProvision}")
            sendWalletWithCode(pushInterface, summaryFor(walletCode), walletCode)
        }
    }

    /**
     * Builds one wallet for the class's walletCode holding one token whose token status and
     * provision status are both ReadyToProvision. Device type and detail come from the helpers
     * below.
     */
    private fun sendSupportedWallet(pushInterface: VisaPushProvisioningInterface, walletSummary: String) {
        // Send a fake get supported wallet response
        VPSupportedWalletResponse(
            wallets = mutableListOf(
                VPSupportedWallet(
                    code = walletCode,
                    name = walletSummary,
                    category = decode("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern(),
                    logoImageUrlString = decode("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern(),
                    tokens = listOf(
                        VPToken(
                            deviceTypeFor(walletCode), deviceDetailFor(walletCode), VPTokenStatus.ReadyToProvision, VPProvisionStatus.ReadyToProvision, decode("", TextUtils.indexOf("", "", 0)).intern()
                        )
                    )
                )
            )
        ).apply{
            // Inside apply, this is the response just built, so it goes straight to the wrapped
            // listener.
            listener.supportedWalletSuccess(pushInterface, this)

        }
    }

    /**
     * Same shape as sendSupportedWallet, but the code comes from the parameter, which shadows the
     * class's walletCode inside this method.
     */
    private fun sendWalletWithCode(pushInterface: VisaPushProvisioningInterface, walletSummary: String, walletCode: VPSupportedWalletCode) {
        VPSupportedWalletResponse(
            wallets = mutableListOf(
                VPSupportedWallet(
                    code = walletCode,
                    name = walletSummary,
                    category = decode("", SystemClock.elapsedRealtime().compareTo(0L) - 1).intern(),
                    logoImageUrlString = decode("", View.getDefaultSize(0, 0)).intern(),
                    tokens = listOf(
                        VPToken(deviceTypeFor(walletCode), deviceDetailFor(walletCode), VPTokenStatus.ReadyToProvision, VPProvisionStatus.ReadyToProvision, decode("", KeyEvent.normalizeMetaState(0)).intern())
                    )
                )
            )
        ).apply{
            listener.supportedWalletSuccess(pushInterface, this)

        }
    }

    /**
     * The when has no else, so it must cover every wallet code. A new code needs a branch here and
     * in summaryFor.
     */
    private fun labelFor(walletCode: VPSupportedWalletCode): String = when(walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision -> decode("", MotionEvent.axisFromString("") + 1).intern()
        VPSupportedWalletCode.SamsungPayPushProvision -> decode("", TextUtils.getCapsMode("", 0, 0)).intern()
        VPSupportedWalletCode.VCEHPushProvision -> decode("", ViewConfiguration.getKeyRepeatTimeout() shr 16).intern()
    }

    private fun summaryFor(walletCode: VPSupportedWalletCode): String = when(walletCode) {
        VPSupportedWalletCode.GooglePayPushProvision -> decode("", CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).intern()
        VPSupportedWalletCode.SamsungPayPushProvision -> decode("", -16777216 - Color.rgb(0, 0, 0)).intern()
        VPSupportedWalletCode.VCEHPushProvision -> decode("", TypedValue.complexToFloat(0).compareTo(0.0f)).intern()
    }

    /**
     * Click to Pay wallets are web-based, so their token carries no device detail. All other codes
     * get a default VPDeviceDetail.
     */
    private fun deviceDetailFor(walletCode: VPSupportedWalletCode) = when(walletCode) {
        VPSupportedWalletCode.VCEHPushProvision -> null
        else-> VPDeviceDetail()
    }

    /**
     * Paired with deviceDetailFor: Web goes with null detail, CurrentDevice with a VPDeviceDetail.
     */
    private fun deviceTypeFor(walletCode: VPSupportedWalletCode) = when(walletCode) {
        VPSupportedWalletCode.VCEHPushProvision -> VPDeviceType.Web
        else-> VPDeviceType.CurrentDevice
    }

    /**
     * The incoming response is ignored. Unlike the other logs, this line uses no scenarioLabel.
     */
    override fun dalviRixSuccess(pushInterface: VisaPushProvisioningInterface, response: VPDalviRixResponse) {

        WalletCodeStrings.print("TestScenario:  ${walletLabel} startDalviRix:   with success  ${VPProvisionStatus.AlreadyProvisioned}")


        VPDalviRixResponse(
            tokens = listOf(
                VPToken(
                    VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned
                )
            )
        ).apply {
            listener.dalviRixSuccess(pushInterface, this)

        }
    }

    /**
     * Builds the same AlreadyProvisioned response as dalviRixSuccess, so both outcomes look the
     * same to the wrapped listener.
     */
    override fun dalviRixFailure(pushInterface: VisaPushProvisioningInterface, failure: VPError) {

        WalletCodeStrings.print("$scenarioLabel"+"startDalviRix: replaced error ${walletLabel} ${failure.code} ${failure.description} with success ${walletLabel} ${VPProvisionStatus.AlreadyProvisioned}")

        VPDalviRixResponse(
            tokens = listOf(
                VPToken(
                    VPDeviceType.CurrentDevice, VPDeviceDetail(), VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned
                )
            )
        ).apply{
            listener.dalviRixSuccess(pushInterface, this)

        }
    }

    companion object {
        /**
         * Used twice in decode: XOR-ed with a constant to seed CharPermuter.permute, and passed
         * unchanged as the third argument to the per-character transform.
         */
        private val cipherKey = 2851054324316217863L

        // Decodes an obfuscated string constant; the reflective helpers are looked up once and cached.
        private fun decode(encoded: String, seed: Int): String {
            // The permuted buffer's first four chars act as a header. Each later char is XOR-ed
            // with header char position % 4 and passed, with offset position - 4 and cipherKey, to
            // the transform, whose result replaces it. For a six-char buffer, positions 4 and 5
            // are XOR-ed with buffer[0] and buffer[1] using offsets 0 and 1, and the result is two
            // chars long.
            val chars = encoded.toCharArray()
            val permuter = CharPermuter()
            val buffer = CharPermuter.permute(cipherKey xor 0x18c641c7849e125fL, chars, seed)
            permuter.index = 4
            while (permuter.index < buffer.size) {
                val position = permuter.index
                permuter.offset = position - 4
                val mixed = (buffer[position].code xor buffer[position % 4].code).toLong()
                val offset = permuter.offset.toLong()
                val cache = ReflectionCache.cache
                val decoded: Char
                try {
                    // Each reflective method is stored in ReflectionCache.cache under a fixed
                    // integer key, so the class load and getMethod run only on the first call and
                    // later calls reuse the stored Method.
                    var transform = cache[2139573892]
                    if (transform == null) {
                        val type = ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                            (View.resolveSizeAndState(0, 0, 0) + 56811).toChar(),
                            Process.myPid() shr 22
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        transform = type.getMethod("", longType, longType, longType)
                        cache[2139573892] = transform
                    }
                    decoded = (transform as Method).invoke(null, mixed, offset, cipherKey) as Char
                } catch (error: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so the cause is
                    // rethrown to surface the target's own exception. Throwables without a cause
                    // are rethrown as they are.
                    throw error.cause ?: error
                }
                buffer[position] = decoded
                // Nothing else in the loop changes permuter.index, so the loop ends only if this
                // call moves the index forward.
                try {
                    var advance = cache[1220804895]
                    if (advance == null) {
                        val type = ReflectionCache.loadClass(
                            (Process.myTid() shr 22) + 50,
                            (AudioTrack.getMinVolume().compareTo(0.0f) + 56811).toChar(),
                            -1 - TextUtils.indexOf("", '0', 0)
                        ) as Class<*>
                        advance = type.getMethod("", Any::class.java, Any::class.java)
                        cache[1220804895] = advance
                    }
                    (advance as Method).invoke(null, permuter, permuter)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // Drops the four header chars and returns only the transformed part.
            return String(buffer, 4, buffer.size - 4)
        }
    }
}
