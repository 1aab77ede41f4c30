/*
 * Simulates a failed Click to Pay provisioning run. It sits between the SDK and the wrapped
 * VisaPushProvisioningListener and rewrites results before passing them on. Any supported-wallet
 * result, success or failure, is replaced by a built success that holds one Click to Pay wallet
 * with a ready token. Both outcomes of the provisioning step are replaced by a
 * WalletProvisioningError failure. Each rewrite is logged through WalletCodeStrings with
 * scenarioLabel as the prefix, and the companion's decode helper supplies the strings for the
 * fallback log lines and the built wallet.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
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
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IntBox
import com.pelvinex.mobileEnablement.pushProvisioning.log.DeviceTokenResolver
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * The base class is given the Click to Pay wallet code. Each override below branches on the
 * inherited walletCode, and the else branches only log.
 */
class ClickToPayProvisioningHandler(listener: VisaPushProvisioningListener) : DelegatingProvisioningListener(listener, VPSupportedWalletCode.VCEHPushProvision) {
    /**
     * Prefix for every log line this class prints, built once per instance from the scenario's
     * enum name.
     */
    private val scenarioLabel = "TestScenario: ${VPTestScenario.ClickToPayCardProvisionFailedSessionTimeout.name}"

    override fun supportedWalletSuccess(vppi: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {

        // The loop only decides whether to log. The response forwarded afterwards is built from
        // scratch and ignores response.wallets.
        for (wallet in response.wallets) {
            // Resolved before the code check, so a token is looked up for every wallet, including
            // the ones skipped next.
            val token = DeviceTokenResolver.resolveToken(wallet)
            if (wallet.code != walletCode) {
                continue
            }
            // A token that is already ReadyToProvision needs no rewrite and is not logged. The
            // check compares enum names, not the enum values themselves.
            if (token.provisionStatus.name == VPProvisionStatus.ReadyToProvision.name) {
                continue
            }
            when (walletCode) {
                VPSupportedWalletCode.VCEHPushProvision -> {
                    WalletCodeStrings.print(scenarioLabel + "getSupportedWallets: replaced success Click to Pay ${token.provisionStatus.name}  with success  Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
                }
                else -> {
                    Logger.log(decode("", 51 - KeyEvent.normalizeMetaState(0)).intern())
                }
            }
            // Stops at the first matching wallet that was not ready, so at most one line is
            // logged. For example, a Click to Pay token in any other status logs once and then
            // ends the loop.
            break
        }

        // Runs whether or not the loop logged, so the listener always gets the built list.
        reportSupportedWallets(vppi)
    }

    /**
     * The SDK error is swallowed and the listener sees success. The code and description of e
     * survive only in the log line.
     */
    override fun supportedWalletFailure(vppi: VisaPushProvisioningInterface, e: VPError) {
        val isCTP = walletCode == VPSupportedWalletCode.VCEHPushProvision
        if (isCTP) {
            WalletCodeStrings.print(scenarioLabel + "getSupportedWallets: replaced error Click to Pay ${e.code} ${e.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
        }
        else {
            Logger.log(decode("", 50 - TextUtils.lastIndexOf("", '0')).intern())
        }

        reportSupportedWallets(vppi)
    }

    /**
     * In the Click to Pay branch a real success becomes a WalletProvisioningError failure, and
     * this override never calls the listener's success callback.
     */
    override fun dalviRixSuccess(vppi: VisaPushProvisioningInterface, response: VPDalviRixResponse) {
        val isCTP = walletCode == VPSupportedWalletCode.VCEHPushProvision
        if (isCTP) {
            WalletCodeStrings.print(scenarioLabel + "startDalviRix: replaced success Click to Pay with error Click to Pay ${VPErrorType.WalletProvisioningError.code} ${VPErrorType.WalletProvisioningError.description}")
            reportProvisioningError(vppi)
        }
        else {
            Logger.log(decode("", ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 52).intern())
        }
    }

    /**
     * In the Click to Pay branch the SDK's own error e is dropped and replaced by the fixed
     * WalletProvisioningError, so every failure looks the same to the listener.
     */
    override fun dalviRixFailure(vppi: VisaPushProvisioningInterface, e: VPError) {
        val isCTP = walletCode == VPSupportedWalletCode.VCEHPushProvision
        if (isCTP) {
            reportProvisioningError(vppi)
        }
        else {
            Logger.log(decode("", (ViewConfiguration.getTapTimeout() shr 16) + 51).intern())
        }
    }

    /**
     * Builds the replacement supported-wallet result. For any wallet code other than Click to Pay,
     * the list stays empty and success is still reported.
     */
    private fun reportSupportedWallets(vppi: VisaPushProvisioningInterface) {
        val wallets = ArrayList<VPSupportedWallet>()
        val code = walletCode
        when (code) {
            VPSupportedWalletCode.VCEHPushProvision -> {
                // Holds one web-device token with a null second field, and both its token status
                // and provision status are ReadyToProvision.
                val ctpWallet = VPSupportedWallet(
                    VPSupportedWalletCode.VCEHPushProvision,
                    decode("", 12 - View.resolveSizeAndState(0, 0, 0)).intern(),
                    decode("", SystemClock.elapsedRealtime().compareTo(0L) + 7).intern(),
                    decode("", 25 - View.combineMeasuredStates(0, 0)).intern(),
                    listOf(
                        VPToken(
                            VPDeviceType.Web,
                            null,
                            VPTokenStatus.ReadyToProvision,
                            VPProvisionStatus.ReadyToProvision,
                            decode("", 6 - PointF.length(0.0F, 0.0F).compareTo(0.0F)).intern()
                        )
                    )
                )

                wallets.add(ctpWallet)
            }
            else -> {
                Logger.log(decode("", (ViewConfiguration.getTapTimeout() shr 16) + 51).intern())
            }
        }

        val response = VPSupportedWalletResponse(wallets)

        // Forwarded directly to the wrapped listener with the same vppi.
        listener.supportedWalletSuccess(vppi, response)
    }

    /**
     * Shared by both provisioning callbacks. The error carries the type's own code and description
     * plus an empty final field.
     */
    private fun reportProvisioningError(vppi: VisaPushProvisioningInterface) {
        listener.dalviRixFailure(
            vppi,
            VPError(
                VPErrorType.WalletProvisioningError,
                VPErrorType.WalletProvisioningError.code,
                VPErrorType.WalletProvisioningError.description,
                ""
            )
        )
    }

    companion object {
        /**
         * keyWord0 and keyWord2 are xored with a fixed long and cut to a char before being added
         * in the mixing step. keyWord1 and keyWord3 are passed as the fourth argument of the round
         * calls.
         */
        private val keyWord0 = '\ud8e6'
        private val keyWord1 = '\u02ec'
        private val keyWord2 = '\u388f'
        private val keyWord3 = '\u5cf9'

        // Decodes an embedded string two chars at a time through 16 cipher rounds;
        // the round and index-advance functions are looked up reflectively and cached.
        private fun decode(encoded: String, length: Int): String {
            val source = encoded.toCharArray()
            val box = IntBox()
            val decoded = CharArray(source.size)
            // box.value is the read position. Only the reflected call at the end of each pass can
            // change it, so the while loop ends only when that call raises it to at least
            // source.size.
            box.value = 0
            val pair = CharArray(2)
            while (box.value < source.size) {
                var index = box.value
                // Each pass reads two chars, so both index and index + 1 must exist in source.
                pair[0] = source[index]
                index++
                pair[1] = source[index]
                // The round constant starts at 58224 and drops by 40503 after each round, so round
                // two uses 17721 and round three uses -22782.
                var sum = 58224
                for (round in 0 until 16) {
                    val right = pair[1]
                    val left = pair[0]
                    // Mixes the left char with the round constant and a key-derived value. The
                    // right half is then updated from this result and from the left char shifted
                    // right by 5.
                    val mixedLeft = (left.code + sum) xor ((left.code shl 4) + (keyWord0.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedLeft = left.code ushr 5
                    val newRight: Char
                    try {
                        val args = arrayOf<Any?>(right.code, mixedLeft, shiftedLeft, keyWord1.code)
                        // Both half-rounds use cache key -338420484, so whichever loads the method
                        // first supplies it to the other half-round and to all later calls.
                        var method = ReflectionCache.methodCache[-338420484]
                        if (method == null) {
                            val roundClass = ReflectionCache.loadClass(
                                50 - Color.red(0),
                                (TextUtils.indexOf("", '0', 0) + 56812).toChar(),
                                TextUtils.indexOf("", '0', 0, 0) + 1
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = roundClass.getMethod("", intType, intType, intType, intType)
                            ReflectionCache.methodCache[-338420484] = method
                        }
                        // The reflected static method returns the new right char. The cast fails
                        // if it returns any other type.
                        newRight = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        // Rethrows the cause, so an exception raised inside the invoked method
                        // surfaces instead of the reflection wrapper.
                        throw t.cause ?: t
                    }
                    pair[1] = newRight
                    val otherLeft = pair[0]
                    // Second half-round: the same pattern, using the new right char with keyWord2
                    // and keyWord3 to update the left char.
                    val mixedRight = (newRight.code + sum) xor ((newRight.code shl 4) + (keyWord2.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedRight = newRight.code ushr 5
                    val newLeft: Char
                    try {
                        val args = arrayOf<Any?>(otherLeft.code, mixedRight, shiftedRight, keyWord3.code)
                        var method = ReflectionCache.methodCache[-338420484]
                        if (method == null) {
                            val roundClass = ReflectionCache.loadClass(
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 50,
                                (56811 - Color.alpha(0)).toChar(),
                                ExpandableListView.getPackedPositionType(0L)
                            ) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            method = roundClass.getMethod("", intType, intType, intType, intType)
                            ReflectionCache.methodCache[-338420484] = method
                        }
                        newLeft = (method as Method).invoke(null, *args) as Char
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    pair[0] = newLeft
                    sum -= 40503
                }
                // The finished pair is written back at the same position it was read from, before
                // the box is advanced.
                val target = box.value
                decoded[target] = pair[0]
                decoded[target + 1] = pair[1]
                try {
                    // The box is passed as both arguments to the method cached under key
                    // -1985795558, which is loaded once and reused on every later pass.
                    val args = arrayOf<Any?>(box, box)
                    var method = ReflectionCache.methodCache[-1985795558]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 50,
                            (TextUtils.indexOf("", "", 0, 0) + 56811).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[-1985795558] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
            }
            // Only the first length chars are returned, so length must not exceed the size of
            // decoded.
            return String(decoded, 0, length)
        }
    }
}
