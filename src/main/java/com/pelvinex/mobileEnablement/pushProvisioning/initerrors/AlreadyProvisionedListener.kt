/*
 * Only the supported-wallets result is intercepted. It logs the scenario, then forwards a
 * rewritten copy of the response in which every token of the scenario's wallet claims to be
 * provisioned. The other callbacks are left to DelegatingProvisioningListener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings

/** Test scenario: the wallet list reports the card as already in the scenario's wallet. */
class AlreadyProvisionedListener(
    listener: VisaPushProvisioningListener,
    walletCode: VPSupportedWalletCode
) : DelegatingProvisioningListener(listener, walletCode) {

    override fun supportedWalletSuccess(provisioningInterface: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        WalletCodeStrings.print("TestScenario:  getSupportedWallets:  ${WalletCodeStrings.getString(walletCode)} " +
                "reported as ${VPProvisionStatus.AlreadyProvisioned.name}")
        // A new response is built instead of changing the original. Wallets other than walletCode
        // pass through as they are, and the matching wallet is copied with a new token list.
        listener.supportedWalletSuccess(provisioningInterface, VPSupportedWalletResponse(response.wallets.map { wallet ->
            if (wallet.code != walletCode) wallet
            else wallet.copy(tokens = wallet.tokens.map {
                // Both fields are set, which is exactly the pair TokenActivator accepts for
                // Samsung Pay; for example, a ReadyToProvision token becomes AlreadyProvisioned in
                // both fields.
                it.copy(tokenStatus = VPTokenStatus.AlreadyProvisioned, provisionStatus = VPProvisionStatus.AlreadyProvisioned)
            })
        }))
    }
}
