/*
 * Contract for adding the debit card to a wallet. The expected flow is to watch state or set a
 * listener through dispatchState, run loadCards for the MFA check, activate with
 * requestProvisioning and finish with addToWallet. reset returns to the start for a new sign-in.
 * The default bodies need no SDK: isCardReadyToProvision reads only the current state value,
 * hasSamsungWallet answers false, launchWalletSdk does nothing and getDefaultColor returns one
 * fixed colour.
 */
package app.provisioning

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's add-to-wallet feature: the debit card's provisioning state, the MFA check before it,
 * the card activation and the add-to-wallet call. [DalviRixViewModel] is the working one,
 * [DisabledProvisioningService] the one used when the feature is off.
 */
interface DalviRix {
    /** Where provisioning stands; starts at [ProvisioningState.Idle]. */
    val state: StateFlow<ProvisioningState>

    /** Checks whether the user must authenticate (MFA) before the card can be activated. */
    suspend fun loadCards(): Flow<AuthenticationState>

    /** Sets the listener told of every state change; it hears the current state at once. */
    fun dispatchState(provisioningStateListener: ProvisioningStateListener)

    /** Activates the card with the given request type. */
    fun requestProvisioning(requestCode: Int, onSuccess: () -> Unit, onFailure: (Throwable) -> Unit)

    /** Adds the card to the wallet found ready; the result comes to the callback. */
    fun addToWallet(addCardToWalletCallback: (ProvisioningResult?) -> Unit)

    /** Starts (or restarts) the wallet SDK's initialisation. */
    fun initialize()

    /**
     * No default is given, so each implementation decides whether the feature counts as on.
     */
    fun isEnabled(): Boolean

    fun close()

    /** Back to the state before any card was loaded, for a new sign-in. */
    fun reset()

    /** Whether the loaded wallets include Samsung Pay. */
    fun hasSamsungWallet(): Boolean = false

    /** Configures the wallet SDK for the environment the resources name. */
    fun launchWalletSdk() {}

    /** Whether the card's data is loaded and it can be added to a wallet now. */
    fun isCardReadyToProvision(): Boolean = state.value is ProvisioningState.ReadyToProvision

    /** The colour the card's highlight page uses; the card data carries no colour of its own. */
    fun getDefaultColor(): Int = 0xFF1565C0.toInt()
}
