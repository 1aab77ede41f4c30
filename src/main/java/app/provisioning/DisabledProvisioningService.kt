/*
 * Stands in for card provisioning when it is off: every call completes at once with a fixed
 * outcome, and no request is sent.
 */
package app.provisioning

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow

/**
 * No-op DalviRix used when the feature is off; isEnabled always reports false.
 */
class DisabledProvisioningService : DalviRix {
    /**
     * Only the initializer and reset write this, both with Idle, so observers only ever see Idle.
     */
    private val stateFlow: MutableStateFlow<ProvisioningState> = MutableStateFlow(ProvisioningState.Idle)

    override val state: StateFlow<ProvisioningState>
        get() = stateFlow

    /**
     * A cold flow: each collector gets one Authenticated and then completion, so callers proceed
     * as if sign-in succeeded.
     */
    override suspend fun loadCards(): Flow<AuthenticationState> {
        return flow {
            emit(AuthenticationState.Authenticated)
        }
    }

    override fun dispatchState(provisioningStateListener: ProvisioningStateListener) {
        provisioningStateListener.onStateChanged(state.value)
    }

    /**
     * Calls onFailure synchronously before returning; onSuccess and requestCode are never used.
     */
    override fun requestProvisioning(
        requestCode: Int,
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        onFailure(Throwable("Card provisioning is disabled"))
    }

    override fun addToWallet(addCardToWalletCallback: (ProvisioningResult?) -> Unit) {
        addCardToWalletCallback(ProvisioningResult.Error("Card provisioning is disabled"))
    }

    override fun initialize() {
    }

    override fun isEnabled(): Boolean = false

    override fun close() {
    }

    override fun reset() {
        stateFlow.value = ProvisioningState.Idle
    }
}
