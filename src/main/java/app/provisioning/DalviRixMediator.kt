/*
 * Forwards each call unchanged to the manager it holds; the constructor makes a new manager unless
 * one is passed in. None of the methods returns a value, so the SDK's answers are expected at the
 * listener that attach sets, and attach is the only method that connects a controller.
 */
package app.provisioning

import android.content.Context

/**
 * Between the app's provisioning flow and the wallet SDK: owns the [VisaProvisioningManager] and
 * passes the flow's calls to it, the SDK's answers coming back to the attached
 * [ProvisioningController].
 */
class DalviRixMediator(
    private val manager: VisaProvisioningManager = VisaProvisioningManager(),
) {
    fun attach(controller: ProvisioningController) {
        manager.setListener(controller)
    }

    /** Configures the SDK (VisaInAppCore) for the environment and app id. */
    fun startSdk(context: Context, environment: String, appId: String) {
        manager.configure(context, environment, appId)
    }

    /** (Re)initialises the push-provisioning interface; a signed nonce comes back. */
    fun refresh() {
        manager.initialize()
    }

    /** Asks the SDK for the wallets the encrypted card can be added to. */
    fun prepareCard(encryptedCardData: String, serviceId: String, tspIssuerName: String) {
        manager.requestSupportedWallets(encryptedCardData, serviceId, tspIssuerName)
    }

    /** Provisions the card to the wallet of that id (the wallet's name). */
    fun addCardToWallet(context: Context, walletId: String) {
        manager.startProvisioning(context, walletId)
    }
}
