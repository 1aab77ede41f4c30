/*
 * Keeps one process-wide weak reference to provisioning callbacks; reading it before the first set
 * throws, because the field is lateinit.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cache

import java.lang.ref.WeakReference

object WalletCache {
    private lateinit var walletRef: WeakReference<ProvisioningCallbacks>

    fun getWalletRef(): WeakReference<ProvisioningCallbacks> = walletRef

    fun setWalletRef(callbacks: ProvisioningCallbacks) {
        walletRef = WeakReference(callbacks)
    }
}
