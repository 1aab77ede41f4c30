package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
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
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CountCell
import com.pelvinex.mobileEnablement.pushProvisioning.log.DeviceTokenResolver
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

import java.lang.reflect.Method

/** listener to remap errors and success of getSupportedWallets and startDalviRix */
abstract class WalletProvisioningHandler(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode
) :
    DelegatingProvisioningListener(listener, walletCode) {

    override fun supportedWalletFailure(
        provisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced error GOOGLE PAY ${error.code} ${error.description} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced error SAMSUNG PAY ${error.code} ${error.description} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced error Click to Pay ${error.code} ${error.description} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
            }
            else -> {
            }
        }
        reportSupportedWallets(provisioningInterface)
    }

    override fun supportedWalletSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        for (supportedWallet in response.wallets) {
            val deviceToken = DeviceTokenResolver.resolveToken(supportedWallet)

            if (supportedWallet.code == walletCode) {
                when (walletCode) {
                    VPSupportedWalletCode.GooglePayPushProvision -> {
                        if (deviceToken.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                            WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced success GOOGLE PAY ${deviceToken.provisionStatus.name} with success GOOGLE PAY ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                    }
                    VPSupportedWalletCode.SamsungPayPushProvision -> {
                        if (deviceToken.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                            WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced success SAMSUNG PAY ${deviceToken.provisionStatus.name} with success SAMSUNG PAY ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                    }
                    VPSupportedWalletCode.VCEHPushProvision -> {
                        if (deviceToken.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                            WalletCodeStrings.print("${getLogPrefix()}getSupportedWallets: replaced success Click to Pay ${deviceToken.provisionStatus.name} with success Click to Pay ${VPProvisionStatus.ReadyToProvision.name}")
                        }
                    }
                    else -> {
                    }
                }

                break
            }

        }
        reportSupportedWallets(provisioningInterface)
    }


    override fun dalviRixFailure(
        provisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced error GOOGLE PAY${error.code} ${error.description} with error GOOGLE PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
                reportUnknownError(provisioningInterface)
                return
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced error SAMSUNG PAY${error.code} ${error.description} with error SAMSUNG PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
                reportUnknownError(provisioningInterface)
                return
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced error Click to Pay${error.code} ${error.description} with error Click to Pay ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
                reportWalletError(provisioningInterface)
                return
            }
            else -> {
            }
        }
        reportUnknownError(provisioningInterface)
    }

    override fun dalviRixSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPDalviRixResponse
    ) {
        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced success GOOGLE PAY with error GOOGLE PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
            }

            VPSupportedWalletCode.SamsungPayPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced success SAMSUNG PAY with error SAMSUNG PAY ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                WalletCodeStrings.print("${getLogPrefix()}startDalviRix: replaced success Click to Pay with error Click to Pay ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")

                reportWalletError(provisioningInterface)
                return
            }
            else -> {
            }
        }
        reportUnknownError(provisioningInterface)
    }


    private fun reportWalletError(
        provisioningInterface: VisaPushProvisioningInterface
    ) {
        listener.dalviRixFailure(
            provisioningInterface, VPError(
                VPErrorType.WalletProvisioningError,
                VPErrorType.WalletProvisioningError.code,
                VPErrorType.WalletProvisioningError.description, ""
            )
        )
    }

    private fun reportSupportedWallets(
        provisioningInterface: VisaPushProvisioningInterface
    ) {
        val wallets = mutableListOf<VPSupportedWallet>()

        when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                val primaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", primaryOut)
                val primaryText = (primaryOut[0] as String).intern()
                val secondaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondaryOut)
                val secondaryText = (secondaryOut[0] as String).intern()
                val tertiaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", tertiaryOut)
                val tertiaryText = (tertiaryOut[0] as String).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        primaryText,
                        secondaryText,
                        tertiaryText,
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                VPDeviceDetail(),
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }

            VPSupportedWalletCode.SamsungPayPushProvision -> {
                val primaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", primaryOut)
                val primaryText = (primaryOut[0] as String).intern()
                val secondaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondaryOut)
                val secondaryText = (secondaryOut[0] as String).intern()
                val tertiaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", tertiaryOut)
                val tertiaryText = (tertiaryOut[0] as String).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        primaryText,
                        secondaryText,
                        tertiaryText,
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                VPDeviceDetail(),
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }
            VPSupportedWalletCode.VCEHPushProvision -> {
                val primaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), true, "", primaryOut)
                val primaryText = (primaryOut[0] as String).intern()
                val secondaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", secondaryOut)
                val secondaryText = (secondaryOut[0] as String).intern()
                val tertiaryOut = arrayOfNulls<Any>(1)
                decodeString(intArrayOf(), false, "", tertiaryOut)
                val tertiaryText = (tertiaryOut[0] as String).intern()
                wallets.add(
                    VPSupportedWallet(
                        walletCode,
                        primaryText,
                        secondaryText,
                        tertiaryText,
                        listOf(
                            VPToken(
                                VPDeviceType.Web,
                                null,
                                VPTokenStatus.ReadyToProvision,
                                VPProvisionStatus.ReadyToProvision
                            )
                        )
                    )
                )
            }
            else -> {
            }
        }
        val response = VPSupportedWalletResponse(wallets)
        listener.supportedWalletSuccess(provisioningInterface, response)

    }

    private fun reportUnknownError(
        provisioningInterface: VisaPushProvisioningInterface
    ) {
        listener.dalviRixFailure(
            provisioningInterface, VPError(
                VPErrorType.UnknownErrorOccured,
                VPErrorType.UnknownErrorOccured.code,
                VPErrorType.UnknownErrorOccured.description, ""
            )
        )
    }

    abstract fun getLogPrefix(): String

    companion object {
        private var encodedChars: CharArray? = charArrayOf()

        /** Decodes an obfuscated string constant and stores it in arguments[0]. */
        private fun decodeString(dataArray: IntArray, decodingFlag: Boolean, dataArray2: String?, arguments: Array<Any?>) {
            val buffer = dataArray2?.toByteArray(Charsets.ISO_8859_1)
            val cellIndex = CountCell()
            val offset = dataArray[0]
            val length = dataArray[1]
            val shiftFlag = dataArray[2]
            val rotation = dataArray[3]

            var table = encodedChars
            if (table != null) {
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    val source = table[index]
                    val mappedChar = try {
                        var method = ReflectionCache.cache[1076034269]
                        if (method == null) {
                            val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            method = (ReflectionCache.resolveClass(
                                51 - actionKeyTimeout.compareTo(0L),
                                (elapsedRealtime.compareTo(0L) + 56810).toChar(),
                                -1 - ExpandableListView.getPackedPositionChild(0L)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1076034269] = method
                        }
                        (method as Method).invoke(null, source.code) as Char
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                    mapped[index] = mappedChar
                }
                table = mapped
            }

            var charArray = CharArray(length)
            System.arraycopy(table, offset, charArray, 0, length)

            if (buffer != null) {
                val output = CharArray(length)
                var previous = '\u0000'
                cellIndex.size = 0
                while (cellIndex.size < length) {
                    val position = cellIndex.size
                    val current = charArray[position]
                    if (buffer[position] == 1.toByte()) {
                        output[position] = try {
                            var method = ReflectionCache.cache[1369039990]
                            if (method == null) {
                                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = (ReflectionCache.resolveClass(
                                    49 - TextUtils.lastIndexOf("", '0'),
                                    (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar(),
                                    if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[1369039990] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    } else {
                        output[position] = try {
                            var method = ReflectionCache.cache[481536309]
                            if (method == null) {
                                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                method = (ReflectionCache.resolveClass(
                                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 50,
                                    (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                    (Process.getThreadPriority(0) + 20) shr 6
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[481536309] = method
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (th: Throwable) {
                            throw th.cause ?: th
                        }
                    }
                    previous = output[cellIndex.size]
                    // advances cellIndex to the next position
                    try {
                        var method = ReflectionCache.cache[-1445148684]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                50 - View.MeasureSpec.getMode(0),
                                (View.combineMeasuredStates(0, 0) + 56811).toChar(),
                                KeyEvent.getMaxKeyCode() shr 16
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[-1445148684] = method
                        }
                        (method as Method).invoke(null, cellIndex, cellIndex)
                    } catch (th: Throwable) {
                        throw th.cause ?: th
                    }
                }
                charArray = output
            }

            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(charArray, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, charArray, split, rotation)
                System.arraycopy(copy, rotation, charArray, 0, split)
            }

            if (decodingFlag) {
                val reversed = CharArray(length)
                cellIndex.size = 0
                while (cellIndex.size < length) {
                    reversed[cellIndex.size] = charArray[length - cellIndex.size - 1]
                    cellIndex.size++
                }
                charArray = reversed
            }

            if (shiftFlag > 0) {
                cellIndex.size = 0
                while (cellIndex.size < length) {
                    charArray[cellIndex.size] = charArray[cellIndex.size] - dataArray[2]
                    cellIndex.size++
                }
            }

            arguments[0] = String(charArray)
        }

    }
}
