/*
 * verifyWallet fetches the token for the request's card from the wallet named in the request. It
 * uses the stored push provisioning config and service, then decides from the token's statuses
 * whether the card is still there. It reports exactly one outcome to the task's target. The fetch
 * runs in the calling coroutine's context; only the callback switches to the main thread.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SpayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Verifies that the card is still in the wallet: the wallet's token for the card must be active
 * (Google Pay) or present (Samsung Pay); otherwise the payment method counts as removed.
 */
internal class TokenActivator {

    suspend fun verifyWallet(task: VerifyWalletTask) {
        val listener = task.target
        val request = task.verifyRequest
        val config = PushProvisioningState.getConfig()
        // A missing config skips the fetch entirely. Wallets other than Google Pay and Samsung Pay
        // also yield no token, for example VCEHPushProvision.
        val token: VPToken? = when {
            config == null -> null
            request.walletCode == VPSupportedWalletCode.GooglePayPushProvision ->
                TokenProvisioner(request.context, config, PushProvisioningState.getService()).fetchToken()
            request.walletCode == VPSupportedWalletCode.SamsungPayPushProvision -> {
                val service = PushProvisioningState.getService()
                SamsungPayProvisioner(request.context, config, service.pushState, SpayGateway(service)).fetchToken()
            }
            else -> null
        }
        // A Google Pay token passes on an active token status alone, while a Samsung Pay token
        // must report AlreadyProvisioned in both fields. Because && binds tighter than ||, the two
        // Samsung conditions are tested together. A null token is never verified.
        val verified = token != null && (token.tokenStatus == VPTokenStatus.GoogleTokenStateActive ||
                token.provisionStatus == VPProvisionStatus.AlreadyProvisioned && token.tokenStatus == VPTokenStatus.AlreadyProvisioned)
        withContext(Dispatchers.Main) {
            if (verified) {
                // The !! cannot fail here, because verified is false whenever token is null.
                listener.onSuccess(VPVerifyWalletResponse(token!!))
            } else {
                // Without a config the request is invalid. With a config, a missing or unverified
                // token means the payment method was removed; for example, a
                // GoogleTokenStateSuspended token gives PaymentMethodRemoved.
                listener.onError(VPErrorMapper.mapNetworkError(
                    if (config == null) VPErrorType.TLCMInvalidRequest else VPErrorType.PaymentMethodRemoved
                ))
            }
        }
    }
}
