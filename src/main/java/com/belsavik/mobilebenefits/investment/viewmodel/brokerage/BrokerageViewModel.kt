/*
 * Loads a brokerage account summary once, when the view model is created, and exposes the result
 * as a UiState through LiveData. The state starts as Loading. It then becomes either Content built
 * from the summary or Error carrying the failure.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountOverview
import overview.OverviewContent
import state.UiState
import kotlinx.coroutines.launch

class BrokerageViewModel(
        brokerageRepository: TransactionHistoryService
) : ViewModel() {
    private val mutableState = MutableLiveData<UiState>()
    val state: LiveData<UiState> = mutableState

    init {
        // Loading is set synchronously before the coroutine is launched, so the first value
        // observers receive is Loading rather than nothing.
        setLoadingState()
        viewModelScope.launch {
            runCatching {
                brokerageRepository.fetchSummary()
            }.onSuccess { overview ->
                setOverviewState(overview)
            }.onFailure { throwable ->
                setErrorState(throwable)
            }
        }
    }

    private fun setErrorState(throwable: Throwable) {
        mutableState.value = UiState.Error(
            error = throwable
        )
    }

    private fun setLoadingState() {
        mutableState.value = UiState.Loading()
    }

    private fun setOverviewState(overview: BrokerageAccountOverview) {
        // Content keeps only two things: whether any recent transaction exists, and the provider
        // account number. A null transaction list counts as none, so it yields false just like an
        // empty list.
        mutableState.value = UiState.Content(
            data = OverviewContent(
                isRecentTransactionExist = overview.recentTransactions?.isNotEmpty() ?: false ,
                accountNumber = overview.providerAccountNumber
            )
        )
    }
}
