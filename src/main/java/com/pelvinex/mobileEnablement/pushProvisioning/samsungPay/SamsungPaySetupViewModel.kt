/*
 * Asks the provisioner for the wallet's provision result while the optional lifecycle marker is
 * started. It then routes the token status to the wallet callbacks read from WalletCache. The busy
 * flag is raised before the coroutine and lowered after the callback, and the unit event then
 * tells the screen to close. handleResult sends the event again after the base handling.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay

import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.cache.WalletCache
import com.pelvinex.mobileEnablement.pushProvisioning.markers.ProvisioningLifecycle
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import kotlinx.coroutines.launch

/**
 * The headless screen's Samsung Pay step: connects to Samsung Pay, checks that the wallet can take
 * the card, reports a wallet that is not set up or needs an update as a screen failure, and closes
 * the screen.
 */
internal class SamsungPaySetupViewModel(
    application: Application,
    private val settings: SamsungPayProvisioner,
    private val repository: ProvisioningLifecycle?
) : BaseProvisioningViewModel(application) {

    override fun runFlow() {
        liveEvents.value = true
        // No dispatcher is passed, so the coroutine runs on viewModelScope's main dispatcher,
        // which lets the flag be set directly at the end.
        viewModelScope.launch {
            // start and stop bracket only the provision-result query, not the callbacks.
            repository?.start()
            val result = settings.getProvisionResult()
            repository?.stop()
            val callbacks = WalletCache.getWalletRef().get()
            when (result?.tokenStatus) {
                // A null result or null status counts as a failure, the same as a wallet that is
                // unsupported, not set up or in need of an update.
                VPTokenStatus.SpaySetupNotCompleted, VPTokenStatus.SpayAppNeedToUpdate, VPTokenStatus.SpayNotSupported, null ->
                    callbacks?.onSpinnerScreenFailure(VPErrorType.WalletProvisioningError, null)
                else -> callbacks?.onActivityResult(REQUEST_SETUP, null, true, false)
            }
            liveEvents.value = false
            getUnitEvents().signal()
        }
    }

    override fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, fromResumed: Boolean) {
        // Base handling runs first, so its effects happen before the screen is signalled.
        super.handleResult(requestCode, resultCode, data, fromResumed)
        getUnitEvents().signal()
    }

    private companion object {
        const val REQUEST_SETUP = 1001
    }
}
