package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener

class SupportedWalletTask(val walletRequest: VPSupportedWalletRequest, private val listener: WalletListener) : Supplier {
    override val target: WalletListener get() = listener
}
