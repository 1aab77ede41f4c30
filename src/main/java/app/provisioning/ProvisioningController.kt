/*
 * Callbacks the SDK side invokes. Successes deliver a signed nonce, a wallet list or an add-card
 * result, and each failure carries a description plus an optional code. logError is the only
 * method with a body: it writes the message through the app logger, tagged with this interface's
 * simple name, so implementers need not override it.
 */
package app.provisioning

import app.wallet.Wallet

/**
 * What the wallet SDK's callbacks (through [VisaProvisioningManager]) report back to the app's
 * provisioning flow ([DalviRixViewModel]).
 */
interface ProvisioningController {
    /** The SDK initialised and signed a nonce; the card data is fetched for it. */
    fun provisionWithSignedNonce(signedNonce: String)

    /** The SDK listed the wallets the card can go to. */
    fun onWalletsLoaded(wallets: List<Wallet>)

    /** Adding the card to the wallet finished. */
    fun onAddCardToWalletStatus(addCardToWalletStatus: ProvisioningResult)

    /** Adding the card to the wallet failed. */
    fun notifyAddCardFailure(description: String, code: String?)

    /** Initialisation or the wallet list failed. */
    fun showError(description: String, code: String?)

    /** Configuring the SDK failed. */
    fun logError(message: String) {
        app.logging.Logger.error(ProvisioningController::class.java.simpleName, message)
    }
}
