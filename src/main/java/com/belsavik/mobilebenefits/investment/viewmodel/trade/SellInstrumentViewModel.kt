/*
 * Drives a sell-order screen through two flows: a SaleOverview holding the instrument, amounts and
 * estimates, and a PurchaseState tracking the trade's progress. Setters update the overview and
 * recompute estimates from its stored share price. submitSell and sellAll build a request from the
 * overview, validate it through the repository, and move the state to ReviewTrade or TradeDenied.
 * confirmSellWithWarnings validates again with warnings ignored and then sends the sale. Estimates
 * depend on the price set by initFromHolding; with the default price of 0.0 every estimate comes
 * out as zero.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.trade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ext.orZero as unboxOrZero
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.model.dto.trade.SellInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.logging.Logger
import app.trade.PurchaseState
import repository.ActivityRepository

class SellInstrumentViewModel(
    private val tradeRepository: ActivityRepository,
) : ViewModel() {
    // ================ Backing Properties Reactive To Data Updates ================ //

    private val mutablePurchaseState = MutableStateFlow<PurchaseState>(PurchaseState.UserInput)
    /**
     * Starts as a default SaleOverview (SellByDollars, empty symbol, all amounts zero) until
     * initFromHolding replaces it.
     */
    private val mutableOverview = MutableStateFlow(SaleOverview())

    // ================ Immutable State Flows Exposed For Bindings ================ //

    val purchaseState: StateFlow<PurchaseState> = mutablePurchaseState.asStateFlow()
    /**
     * Observers get read-only views; every change goes through updateOverview or
     * updatePurchaseState.
     */
    val overview: StateFlow<SaleOverview> = mutableOverview.asStateFlow()

    // ================ Responsible for interacting with Trade API and handling exceptions ============== //

    private suspend fun submitSellRequest(
        request: SellInstrumentRequest,
        ignoreWarning: Boolean,
        onValidRequest: suspend () -> Unit
    ) {
        // Any exception from the repository call becomes a failed Result here instead of escaping
        // the coroutine, and is handled below.
        val apiCatch = runCatching {
            tradeRepository.validateSellInstrument(request)
        }

        // Example: with isValid true and a non-null warning, ignoreWarning false gives TradeDenied
        // carrying that warning, while ignoreWarning true runs onValidRequest.
        apiCatch.onSuccess { result ->
            if (result.isValid && (ignoreWarning || result.validationWarning == null)) {
                onValidRequest.invoke()
            } else {
                // Error and warning are both passed through as they are, so a denial can carry an
                // error, a warning, or both.
                updatePurchaseState(PurchaseState.TradeDenied(result.validationError, result.validationWarning))
            }
        }

        // On a thrown exception the state falls back to the default validation error, and the
        // message is logged, or an empty string if it is null.
        apiCatch.exceptionOrNull()?.let { t ->
            updatePurchaseState(PurchaseState.TradeDenied(TradeValidationError.default))
            Logger.logError(SellInstrumentViewModel::class.simpleName, t.message.orEmpty())
        }
    }

    // ================ Helper functions to smartly convert overview to SellInstrumentRequest ============== //

    private fun toRequest(sellType: SellType): SellInstrumentRequest {
        // Only the field that matches the sell type is set: cash for SellByDollars, quantity
        // otherwise. The other amount in the overview is ignored.
        return if (sellType == SellType.SellByDollars) {
            SellInstrumentRequest(symbol = overview.value.instrumentSymbol, amountCash = overview.value.dollarsToSell)
        } else {
            SellInstrumentRequest(symbol = overview.value.instrumentSymbol, quantity = overview.value.sharesToSell)
        }
    }

    private fun updateOverview(overview: SaleOverview) {
        this.mutableOverview.value = overview
    }

    // ================ Exposed functions to manage the purchase state ============== //

    private fun updatePurchaseState(state: PurchaseState) {
        this.mutablePurchaseState.value = state
    }

    /**
     * Puts the state into TradeInProgress, which submitSell does not do on its own.
     */
    fun setPurchaseLoading() = updatePurchaseState(PurchaseState.TradeInProgress)

    /**
     * Clears the stored holding and amounts as well as the state, so initFromHolding is needed
     * again before the estimates mean anything.
     */
    fun reset() {
        updateOverview(SaleOverview())
        updatePurchaseState(PurchaseState.UserInput)
    }

    /**
     * Unlike reset, this leaves the overview and its amounts untouched.
     */
    fun clearPurchaseState() = updatePurchaseState(PurchaseState.UserInput)

    /**
     * Sets the same ReviewTrade state that a clean validation sets in submitSell.
     */
    fun setPurchaseCompleted() = updatePurchaseState(PurchaseState.ReviewTrade)

    // ================ Exposed functions involving interaction with TradeRepository ============== //

    fun confirmSellWithWarnings() {
        viewModelScope.launch {
            // Set before the first network call so observers see progress through both the
            // validation and the sale.
            updatePurchaseState(PurchaseState.TradeInProgress)

            // The request is built once from the current overview and reused for both validation
            // and sale.
            val request = toRequest(overview.value.sellType)

            // Validation runs again with warnings ignored; the sell call only happens if the
            // result is valid, and any error or failure ends in PurchaseState.TradeDenied.
            submitSellRequest(request, ignoreWarning = true) {
                // A failed sell is logged and surfaces as the default validation error, never as
                // TradeSuccess.
                val submitCatch = runCatching { tradeRepository.sellInstrument(request) }

                if (submitCatch.isSuccess) {
                    updatePurchaseState(PurchaseState.TradeSuccess)
                }

                submitCatch.exceptionOrNull()?.let { t ->
                    updatePurchaseState(PurchaseState.TradeDenied(TradeValidationError.default))
                    Logger.logError(CoroutineScope::class.simpleName, t.message.orEmpty())
                }
            }
        }
    }

    /**
     * The state is not changed to TradeInProgress here; it keeps its previous value until
     * validation returns.
     */
    fun submitSell() {
        viewModelScope.launch {
            val request = toRequest(overview.value.sellType)
            // ReviewTrade here means validation passed with no warning; the sell itself is sent
            // later through confirmSellWithWarnings.
            submitSellRequest(request, ignoreWarning = false) { updatePurchaseState(PurchaseState.ReviewTrade) }
        }
    }

    // ================ Exposed functions involving interaction with SaleOverview ============== //

    fun sellAll() {
        viewModelScope.launch {
            // Example: 10 held shares at 25.0 give 250.0. The value is taken from the overview at
            // launch, before validation runs.
            val estimatedDollarsToSell = overview.value.heldShareQuantity * overview.value.currentSharePrice
            // The sell-all request carries every held share; the overview switches to sell-all
            // only after validation passes.
            val request = SellInstrumentRequest(symbol = overview.value.instrumentSymbol, quantity = overview.value.heldShareQuantity)

            submitSellRequest(request, ignoreWarning = false) {
                updateOverview(
                    overview.value.copy(
                        sellType = SellType.SellByShares,
                        sharesToSell = overview.value.heldShareQuantity,
                        estimatedDollarsToSell = estimatedDollarsToSell,
                    )
                )
                updatePurchaseState(PurchaseState.ReviewTrade)
            }
        }
    }

    /**
     * Switching type keeps both entered amounts; toRequest later reads only the one for the active
     * type.
     */
    fun selectSellByDollars() = updateOverview(overview.value.copy(sellType = SellType.SellByDollars))

    fun selectSellByShares() = updateOverview(overview.value.copy(sellType = SellType.SellByShares))

    /**
     * Replaces the whole overview, so any earlier sell type and amounts go back to their defaults.
     */
    fun initFromHolding(holding: Holding, currentSharePrice: Double) {
        updateOverview(
            SaleOverview(
                instrumentSymbol = holding.symbol.orEmpty(),
                heldDollarsAmount = holding.marketValue.unboxOrZero(),
                heldShareQuantity = holding.quantity.unboxOrZero(),
                currentSharePrice = currentSharePrice,
            )
        )
    }

    fun setDollarAmount(newDollarAmount: Double) {
        // Guards the division: 100.0 at a price of 25.0 gives 4.0 shares, while a zero price gives
        // 0.0 instead of an infinite value.
        val estimatedSharesToSell = if (overview.value.currentSharePrice != 0.0) {
            newDollarAmount / overview.value.currentSharePrice
        } else {
            0.0
        }

        updateOverview(
            overview.value.copy(
                dollarsToSell = newDollarAmount,
                estimatedSharesToSell = estimatedSharesToSell,
            )
        )
    }

    fun setShareQuantity(newShareQuantity: Double) {
        // No guard is needed for multiplication: 3.0 shares at 25.0 give 75.0, and a zero price
        // gives 0.0.
        val estimatedDollarsToSell = newShareQuantity * overview.value.currentSharePrice

        updateOverview(
            overview.value.copy(
                sharesToSell = newShareQuantity,
                estimatedDollarsToSell = estimatedDollarsToSell,
            )
        )
    }

    // ================ DTOs ============== //

    enum class SellType {
        SellByDollars,
        SellByShares,
    }

    /**
     * The estimated fields are only derived for display; requests carry dollarsToSell or
     * sharesToSell.
     */
    data class SaleOverview(
        val sellType: SellType = SellType.SellByDollars,
        val instrumentSymbol: String = "",
        val heldDollarsAmount: Double = 0.0,
        val heldShareQuantity: Double = 0.0,
        val currentSharePrice: Double = 0.0,
        val dollarsToSell: Double = 0.0,
        val sharesToSell: Double = 0.0,
        val estimatedDollarsToSell: Double = 0.0,
        val estimatedSharesToSell: Double = 0.0,
    )
}
