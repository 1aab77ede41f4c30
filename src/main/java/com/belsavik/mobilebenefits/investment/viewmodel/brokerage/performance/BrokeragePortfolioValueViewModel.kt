/*
 * Loads the brokerage account's equity value once, when the view model is created, and publishes
 * it through uiState. The state goes to Loading first, then to Content with the value as a Double,
 * or to Error. A missing equity value and a thrown exception both end in Error, and both are
 * logged.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage.performance

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brokerage.transactions.TransactionHistoryService
import app.ui.ext.toLifecycle
import kotlinx.coroutines.launch
import app.logging.Logger
import state.UiState

class BrokeragePortfolioValueViewModel(
    private val brokerageRepository: TransactionHistoryService,
) : ViewModel() {

    private val mutableUiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = mutableUiState.toLifecycle()

    init {
        viewModelScope.launch {
            postUiState(UiState.Loading())

            // runCatching turns any exception from fetchBalances into the onFailure branch, so the
            // coroutine does not crash.
            runCatching {
                brokerageRepository.fetchBalances()
            }
                .onSuccess { balances ->
                    val value = balances.equityValue
                    // A fetch that succeeds but returns no equity value is still shown as an Error
                    // with no cause, and it gets its own log message.
                    if (value != null) {
                        postUiState(UiState.Content(value.toDouble()))
                    } else {
                        postUiState(UiState.Error())
                        Logger.logError(BrokeragePortfolioValueViewModel::class.simpleName, "Equity value was null.")
                    }
                }
                .onFailure {
                    postUiState(UiState.Error(it))
                    // If the failure has no message, an empty string is logged.
                    Logger.logError(BrokeragePortfolioValueViewModel::class.simpleName, it.message ?: "")
                }
        }
    }

    private fun postUiState(uiState: UiState) {
        // Assigning value directly requires the main thread; viewModelScope runs on the main
        // dispatcher, so every call here meets that requirement.
        mutableUiState.value = uiState
    }
}
