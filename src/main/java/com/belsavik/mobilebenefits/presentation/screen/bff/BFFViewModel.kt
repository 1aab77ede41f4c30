/*
 * Fetches the BFF config once, when the view model is created, and exposes the outcome as
 * LiveData: Loading first, then either Content with the fetched string or Error with the caught
 * throwable. The other public methods delegate straight to the endpoint resolver and the feature
 * flag manager.
 */
package com.belsavik.mobilebenefits.presentation.screen.bff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bff.BffEndpointResolver
import dagger.hilt.android.lifecycle.HiltViewModel
import app.flags.FeatureFlagManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import state.UiState

@HiltViewModel
class BFFViewModel @Inject constructor(
    private val bffRepository: BffEndpointResolver,
    private val featureFlagManager: FeatureFlagManager
) : ViewModel() {

    private val stateSource = MutableLiveData<UiState>()
    val state: LiveData<UiState> = stateSource

    init {
        // Set before the launch so any observer sees Loading first.
        postLoading()
        viewModelScope.launch {
            // runCatching turns an exception thrown by the fetch into the Error state instead of
            // letting it crash the coroutine.
            runCatching { bffRepository.fetchBffConfig() }
                .fold(
                    onSuccess = { healthy -> postHealthy(healthy) },
                    onFailure = { throwable -> postError(throwable) }
                )
        }
    }

    fun isWelrorelProtectionEnabled(): Boolean = featureFlagManager.isWelrorelProtectionEnabled()

    fun getProtectionMessage(isWelrorelProtectionEnabled: Boolean): String? =
        bffRepository.getBffUri(isWelrorelProtectionEnabled)

    fun getWelrorelMessage(): String = featureFlagManager.getWelrorelMessage()

    private fun postError(throwable: Throwable?) {
        // Assigning value directly works here because viewModelScope runs on the main dispatcher.
        stateSource.value = UiState.Error(throwable)
    }

    private fun postLoading() {
        stateSource.value = UiState.Loading()
    }

    private fun postHealthy(healthyString: String) {
        stateSource.value = UiState.Content(healthyString)
    }
}
