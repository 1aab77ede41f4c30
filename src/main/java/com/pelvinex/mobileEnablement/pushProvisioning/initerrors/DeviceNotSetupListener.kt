/*
 * Like the already-provisioned scenario, this rewrites only the supported-wallets result. Here
 * every token of the scenario's wallet is marked as not available. When no wallet is given, the
 * scenario targets Google Pay.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

/** Test scenario: the scenario's wallet is not set up on the device, so the card cannot be pushed to it. */
class DeviceNotSetupListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : DelegatingProvisioningListener(listener, walletCode) {

    override fun supportedWalletSuccess(provisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        // Samsung Pay has its own not-set-up status. Any other wallet, including Google Pay and
        // VCEH, is reported as Unknown.
        val status = if (walletCode == VPSupportedWalletCode.SamsungPayPushProvision) VPTokenStatus.SpaySetupNotCompleted else VPTokenStatus.Unknown
        WalletCodeStrings.print("TestScenario:  getSupportedWallets:  ${WalletCodeStrings.getString(walletCode)} reported as ${status.name}")
        // Other wallets are forwarded as they are. A wallet with no tokens stays empty, since only
        // existing tokens are rewritten.
        listener.supportedWalletSuccess(provisioningInterface, VPSupportedWalletResponse(response.wallets.map { wallet ->
            if (wallet.code != walletCode) wallet
            else wallet.copy(tokens = wallet.tokens.map {
                // NotAvailable is paired with either token status, so every rewritten token reads
                // as not provisionable.
                it.copy(tokenStatus = status, provisionStatus = VPProvisionStatus.NotAvailable)
            })
        }))
    }
}
