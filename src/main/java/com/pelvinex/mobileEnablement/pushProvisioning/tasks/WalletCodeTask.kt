/*
 * Associates a supported-wallet code with a ProvisioningListener. walletCode is exposed as a
 * public property, and getTarget supplies the privately held listener required by Supplier.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.ProvisioningListener

class WalletCodeTask(val walletCode: VPSupportedWalletCode, private val listener: ProvisioningListener) : Supplier<ProvisioningListener> {
    override fun getTarget(): ProvisioningListener = listener
}
