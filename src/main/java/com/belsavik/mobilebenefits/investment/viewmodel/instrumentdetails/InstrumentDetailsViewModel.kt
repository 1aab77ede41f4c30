/*
 * Loads one instrument's details and the user's matching holding for a detail screen, and
 * publishes progress as UiState through LiveData. The symbol is read from saved state at
 * construction, and init either starts loading or publishes an error at once. Loading sets
 * Loading, fetches details and positions concurrently, then publishes Content wrapping both, while
 * any exception becomes a logged Error.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import app.instruments.InstrumentDetailsRepository
import app.logging.Logger
import state.UiState
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class InstrumentDetailsViewModel(
    private val instrumentDetailsRepository: InstrumentDetailsRepository,
    private val brokerageRepository: TransactionHistoryService,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Null when the key is absent from saved state, in which case init reports an error instead of
     * loading.
     */
    private val symbol: String? = savedStateHandle["KEY_INSTRUMENT_SYMBOL"]

    private val mState = MutableLiveData<UiState>()
    val state: LiveData<UiState> = mState

    init {
        if (symbol != null) {
            loadInstrument(symbol)
        } else {
            showError(Throwable("Instrument Symbol Required."))
        }
    }

    private fun loadInstrument(symbol: String) {
        setLoading()
        viewModelScope.launch {
            // Details and holding are loaded in parallel; a failure of either is reported as an error state.
            supervisorScope {
                // Inside supervisorScope a failing async does not cancel the enclosing scope, so
                // its exception is rethrown by await and caught below.
                try {
                    val detailDeferred = async { instrumentDetailsRepository.fetchBySymbol(symbol) }
                    val holdingDeferred = async {
                        // Null when positions carry no holdings list or none matches the symbol
                        // exactly; with duplicates the first match wins.
                        brokerageRepository.fetchPositions()
                            .holdings
                            ?.firstOrNull { it.symbol == symbol }
                    }
                    // Details are awaited first, so when both fetches fail, the details exception
                    // is the one reported.
                    setContent(symbol, detailDeferred.await(), holdingDeferred.await())
                } catch (e: Exception) {
                    showError(e)
                }
            }
        }
    }

    private fun showError(throwable: Throwable) {
        mState.value = UiState.Error(throwable)
        Logger.logError(InstrumentDetailsViewModel::class.simpleName, throwable.message)
    }

    private fun setLoading() {
        mState.value = UiState.Loading()
    }

    private fun setContent(symbol: String, instrumentDetail: InstrumentDetail, holding: Holding?) {
        mState.value = UiState.Content(InstrumentDetailsOverview(symbol, instrumentDetail, holding))
    }


    /**
     * holding is null when no position matched the symbol.
     */
    data class InstrumentDetailsOverview(
        val symbol: String,
        val details: InstrumentDetail,
        val holding: Holding?
    )

}
