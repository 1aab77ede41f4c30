/*
 * Runs a buy-instrument screen. It loads instrument details into a BuyOverview held by
 * overviewLiveData. It then records the user's amounts and pre-validates them, and finally
 * validates again and places the trade. Progress is reported through purchaseStateFlow as
 * PurchaseState values, moving from UserInput to ReviewTrade or TradeDenied, then to
 * TradeInProgress and TradeSuccess or TradeDenied. loadInstrumentDetails has to succeed first,
 * because updateAmounts and buyInstrument both read the symbol back from the stored BuyOverview.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.trade

import repository.ActivityRepository
import app.logging.Logger
import app.trade.PurchaseState
import state.UiState
import app.instruments.InstrumentDetailsRepository
import app.ui.ext.toLifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belsavik.mobilebenefits.investment.model.dto.trade.BuyInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BuyInstrumentViewModel(
    private val instrumentRepo: InstrumentDetailsRepository,
    private val activityRepo: ActivityRepository

) : ViewModel() {

    /**
     * Content payload of overviewLiveData. updateAmounts and buyInstrument cast the stored data
     * back to this type, so a non-null value of any other type would throw on that cast.
     */
    data class BuyOverview(
        val instrumentSymbol: String,
        val requestedAmount: Double,
        val estimatedShares: Double,
        val purchasingPower: Double,
        val shareAskingPrice: Double
    )

    /**
     * Starts at UserInput; cancelPurchase, confirmPurchase, clearPurchaseState and the submit flows are
     * the only writers.
     */
    private val purchaseStateFlow = MutableStateFlow<PurchaseState>(PurchaseState.UserInput)
    val purchaseState = purchaseStateFlow.asStateFlow()

    private fun setPurchaseState(purchaseState: PurchaseState) {
        purchaseStateFlow.value = purchaseState
    }

    private val overviewLiveData = MutableLiveData<UiState>()
    val overview = overviewLiveData.toLifecycle()

    /**
     * Cancelling is reported to observers as TradeError, not as a return to UserInput.
     */
    fun cancelPurchase() {
        setPurchaseState(PurchaseState.TradeError)
    }

    /**
     * Leaves overviewLiveData in Loading, so loadInstrumentDetails must run again before
     * updateAmounts can find a BuyOverview.
     */
    fun resetOverview() {
        setPurchaseState(PurchaseState.UserInput)
        overviewLiveData.value = UiState.Loading()
    }

    fun confirmPurchase() {
        setPurchaseState(PurchaseState.ReviewTrade)
    }

    /**
     * Loads the details necessary for the buy overview into [overviewLiveData]
     */
    fun loadInstrumentDetails(symbol: String) {

        // Set before launching, so observers see Loading at once rather than after the coroutine
        // starts.
        overviewLiveData.value = UiState.Loading()

        viewModelScope.launch {
            runCatching {
                // On success the overview starts with zero amount and zero shares. Ask price and
                // purchasing power come from the fetched details, and updateAmounts fills in the
                // two amounts later.
                instrumentRepo.fetchBySymbolAlternate(symbol)
            }.onSuccess { instrumentDetails ->
                overviewLiveData.value = UiState.Content(
                    BuyOverview(
                        instrumentSymbol = symbol,
                        requestedAmount = 0.0,
                        estimatedShares = 0.0,
                        shareAskingPrice = instrumentDetails.askPrice,
                        purchasingPower = instrumentDetails.purchasingPower
                    )
                )
            }.onFailure {
                overviewLiveData.value = UiState.Error(it)
                Logger.log(CoroutineScope::class.simpleName, it.message ?: "")
            }

        }
    }

    fun clearPurchaseState() {
        setPurchaseState(PurchaseState.UserInput)
    }

    /**
     * Example: with an overview for symbol S, updateAmounts(100.0, 2.5) publishes those two
     * amounts. It then validates a 100.0 cash buy of S without ignoring warnings, so a valid
     * response that carries a warning ends in TradeDenied.
     */
    fun updateAmounts(requestedAmount: Double, estimatedShares: Double) {
        viewModelScope.launch {
            // fetch existing overview data
            val overview = overviewLiveData.value?.data as BuyOverview?

            if (overview != null) {
                // Published before validation, so the screen shows the new amounts even when
                // validation then denies the trade.
                overviewLiveData.value = UiState.Content(
                    overview.copy(
                        requestedAmount = requestedAmount,
                        estimatedShares = estimatedShares
                    )
                )

                val request = BuyInstrumentRequest(
                    symbol = overview.instrumentSymbol,
                    amountCash = requestedAmount
                )

                // A passing check moves straight to ReviewTrade; the trade itself is placed later by
                // buyInstrument.
                validateAndSubmit(request, false) {
                    setPurchaseState(PurchaseState.ReviewTrade)
                }
            } else {
                // Without a loaded overview nothing is validated and purchase state is left
                // unchanged; only the overview turns into an error.
                val error = Throwable("Buy details have not been set")
                overviewLiveData.value = UiState.Error(error)
                Logger.log(CoroutineScope::class.simpleName, error.message ?: "")
            }
        }
    }

    /**
     * Calls onValidRequest only when the response is valid and either warnings are ignored or none
     * was returned. Otherwise TradeDenied carries the response's own error and warning.
     */
    private suspend fun validateAndSubmit(
        request: BuyInstrumentRequest,
        ignoreWarning: Boolean,
        onValidRequest: suspend () -> Unit
    ) {
        // Any thrown exception from validation, including a network failure, becomes a generic
        // TradeDenied state rather than propagating out of the coroutine.
        runCatching {
            activityRepo.validateTrade(request)
        }.onSuccess { response ->
            if (response.isValid && (ignoreWarning || response.validationWarning == null)) {
                // Runs in onSuccess, outside the runCatching block, so a failure thrown by the
                // callback is not turned into TradeDenied here. buyInstrument's callback catches
                // its own failures.
                onValidRequest.invoke()
            } else {
                setPurchaseState(
                    PurchaseState.TradeDenied(
                        validationError = response.validationError,
                        validationWarning = response.validationWarning
                    )
                )
            }
        }.onFailure {
            setPurchaseState(
                PurchaseState.TradeDenied(
                    validationError = TradeValidationError.default
                )
            )
            Logger.log(BuyInstrumentViewModel::class.simpleName, it.message ?: "")
        }

    }

    /**
     * Submits the trade as a buy request
     */
    fun buyInstrument(amountCash: Double) {
        viewModelScope.launch {
            // Set before validation, so the in-progress state covers both the validation call and
            // the trade call.
            setPurchaseState(PurchaseState.TradeInProgress)
            // With no BuyOverview stored, the symbol falls back to an empty string and the request
            // is still validated.
            val symbol =
                (overviewLiveData.value?.data as BuyOverview?)?.instrumentSymbol ?: ""
            val request = BuyInstrumentRequest(
                symbol = symbol,
                amountCash = amountCash
            )

            // ignoreWarning is true here, so a valid response with a warning still trades;
            // updateAmounts passes false, so the same warning stops at PurchaseState.TradeDenied and
            // the user sees it before buying.
            validateAndSubmit(request, true) {
                runCatching {
                    // Sent only after validateTrade accepted the same symbol and amount. A failure
                    // here gives the default validation error, not the server's.
                    activityRepo.tradeInstrument(
                        BuyInstrumentRequest(
                            symbol = symbol,
                            amountCash = amountCash
                        )
                    )
                }.onSuccess {
                    setPurchaseState(PurchaseState.TradeSuccess)
                }.onFailure {
                    setPurchaseState(
                        PurchaseState.TradeDenied(
                            validationError = TradeValidationError.default
                        )
                    )
                    Logger.log(CoroutineScope::class.simpleName, it.message ?: "")
                }
            }

        }
    }

}
