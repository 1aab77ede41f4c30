package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.CompletionCallback
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.responses.WalletListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * With no listener set, both reports only signal the session.
 */
class PushProvisioningFlow {

    // Listener that receives the results of the wallet requests
    private var walletCallback: WalletListener? = null

    suspend fun reportErrorState(
        walletSession: CompletionCallback?,
        errorType: VPErrorType,
        networkError: NetworkError
    ) {
        // The session is told it is ready before the error reaches the listener, so the listener
        // sees a completed session; a null session is skipped and the error is still delivered.
        walletSession?.onReady()
        val provisioningError = VPErrorMapper.mapNetworkError(errorType, networkError)
        walletCallback?.onError(provisioningError)
    }

    suspend fun reportWallets(
        walletSession: CompletionCallback?,
        wallets: List<VPSupportedWallet>
    ) {
        // Same order as the error path: session first, then the wallet list, even when the list is
        // empty.
        walletSession?.onReady()
        walletCallback?.onSuccess(VPSupportedWalletResponse(wallets))
    }
}
