/*
 * Drives card provisioning by reacting to the DalviRix state flow and publishing the outcome as
 * UiState LiveData. Collection starts in init and runs in viewModelScope, so it stops when the
 * view model is cleared. A ReadyToProvision event either activates the card first, when the
 * saved-state flag asks for it, or goes straight to adding the card to the wallet. A successful
 * activation chains into the wallet step. Each step sets a Content state before its call, then
 * either Success or an Error whose message is a code string the activity branches on.
 */
package com.belsavik.mobilebenefits.presentation.screen.provisioning

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.Logger
import state.UiState
import app.provisioning.DalviRix
import app.provisioning.ProvisioningResult
import app.provisioning.ProvisioningState

/**
 * Handles provisioning of a card, including:
 * -the addition of the card to the wallet
 * -the activation of the card
 */
@HiltViewModel
class ProvisionCardViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val dalviRixManager: DalviRix
) : ViewModel() {

    companion object {
        const val ERROR_ACTIVATING = "ACTIVATION_ERROR"
        const val ERROR_PROVISIONING = "PROVISIONING_ERROR"
    }

    sealed interface State {
        object ActivatingCard : State
        object Success : State
        object AddingToWallet : State
    }

    /**
     * Read once from saved state under provisioningCardNeedsActivated, defaulting to false when
     * absent, and cleared after activation succeeds so a later ReadyToProvision skips activation.
     */
    private var needsActivation = savedStateHandle.get<Boolean>("provisioningCardNeedsActivated") ?: false

    private val mutableState = MutableLiveData<UiState>()

    val state: LiveData<UiState> get() = mutableState

    init {
        observeProvisioningEvents()
    }

    private fun activateCard(id: Int?) {
        if (id != null) {
            mutableState.value = UiState.Content(State.ActivatingCard)
            dalviRixManager.requestProvisioning(
                id,
                onSuccess = {
                    addCardToWallet()
                    needsActivation = false
                },
                onFailure = {
                    Logger.error(ProvisionCardViewModel::class.simpleName, "An error occurred activating the card. ${it.message}")
                    postError(ERROR_ACTIVATING)
                }
            )
        } else {
            // Without a card id nothing is requested, and the generic provisioning error is
            // posted.
            postError(ERROR_PROVISIONING)
        }
    }

    private fun addCardToWallet() {
        mutableState.value = UiState.Content(State.AddingToWallet)
        dalviRixManager.addToWallet { status ->
            when (status) {
                is ProvisioningResult.Idle -> {
                    mutableState.value = UiState.Content(State.Success)
                }
                is ProvisioningResult.Error -> {
                    Logger.error(ProvisionCardViewModel::class.simpleName, status.description + " VISA_CODE: " + status.code)
                    // The numeric error code becomes the message, so the activity shows it in its
                    // generic dialog rather than the activation alert.
                    postError(status.code.toString())
                }
                null -> postError(ERROR_PROVISIONING)
            }
        }
    }

    private fun postError(message: String) {
        // Errors carry only a message string wrapped in a Throwable, and the activity reads
        // error.message to pick its dialog. LiveData's value setter must be called on the main
        // thread.
        mutableState.value = UiState.Error(Throwable(message))
    }

    private fun observeProvisioningEvents() {
        dalviRixManager
            .state
            .onEach { result ->
                when (result) {
                    is ProvisioningState.ReadyToProvision -> {
                        if (needsActivation) {
                            activateCard(result.cardToProvision.cardId)
                        } else {
                            addCardToWallet()
                        }
                    }
                    // The add's own callback reports the result of a card now in the wallet.
                    is ProvisioningState.ProvisioningComplete -> {}
                    else -> {
                        // Any state other than ReadyToProvision or ProvisioningComplete is
                        // reported as a provisioning error.
                        postError(ERROR_PROVISIONING)
                    }
                }
            }
            .launchIn(viewModelScope)
    }
}
