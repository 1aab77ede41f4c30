/*
 * Bundles a supported-wallet request with its wallet listener. Callers read walletRequest
 * directly; the listener is private and returned only by getTarget.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener

class SupportedWalletTask(val walletRequest: VPSupportedWalletRequest, private val listener: WalletListener) : Supplier<WalletListener> {
    override fun getTarget(): WalletListener = listener
}
