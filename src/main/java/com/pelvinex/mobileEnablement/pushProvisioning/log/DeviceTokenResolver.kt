/*
 * Picks the token of a supported wallet whose device type matches its wallet code. Google Pay and
 * Samsung Pay expect the current device, and the VCEH code expects web. If no token matches, a
 * default token is built instead.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.log

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus

object DeviceTokenResolver {

    fun resolveToken(walletCodeModel: VPSupportedWallet): VPToken {

        // The when has no else branch, so as an expression it must cover every
        // VPSupportedWalletCode value.
        val tokenTypeForWallet = when (walletCodeModel.code) {
            VPSupportedWalletCode.GooglePayPushProvision,
            VPSupportedWalletCode.SamsungPayPushProvision,
            -> VPDeviceType.CurrentDevice

            VPSupportedWalletCode.VCEHPushProvision -> VPDeviceType.Web
        }

        // find returns the first matching token, so any later tokens with the same device type are
        // ignored.
        val odd = walletCodeModel.tokens.find { it.deviceType == tokenTypeForWallet }

        // The fallback token always reports CurrentDevice, even for a web wallet, with Unknown
        // status and NotAvailable provisioning.
        return odd ?: VPToken(
            VPDeviceType.CurrentDevice,
            VPDeviceDetail(),
            VPTokenStatus.Unknown,
            VPProvisionStatus.NotAvailable,
        )
    }
}
