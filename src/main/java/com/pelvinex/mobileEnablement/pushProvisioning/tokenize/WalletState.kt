/*
 * Models the outcomes of an active-wallet lookup: a wallet id, no wallet, or an error reason.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenize

sealed class WalletState {
    data class WalletExists(val walletId: String): WalletState()
    object EmptyWalletState: WalletState()
    data class ErrorRetrievingWallet(private val reason: String): WalletState()
}
