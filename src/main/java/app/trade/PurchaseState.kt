/*
 * Closed set of purchase states, so a when over it can cover all six cases without an else branch.
 * Only TradeDenied carries data: a nullable validation error and a warning that defaults to null.
 */
package app.trade

import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationError
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationWarning

sealed interface PurchaseState {
    data object UserInput : PurchaseState
    data object TradeInProgress : PurchaseState
    data class  TradeDenied(val validationError: TradeValidationError?,
                            val validationWarning: TradeValidationWarning? = null) : PurchaseState
    data object TradeSuccess: PurchaseState
    data object TradeError: PurchaseState
    data object ReviewTrade: PurchaseState
}
