package app.model.transaction

import androidx.annotation.StringRes
import app.core.StringIds

/**
 * The kinds of brokerage transaction the service reports, by the names it sends, each with the
 * label the activity filter and the order details show.
 */
enum class TransactionType(@StringRes val labelRes: Int) {
    Buy(StringIds.transactionTypeBuy),
    Sell(StringIds.transactionTypeSell),
    Dividend(StringIds.transactionTypeDividend),
    MergerOrAcquisition(StringIds.transactionTypeMergerOrAcquisition),
    Spinoff(StringIds.transactionTypeSpinoff),
    StockSplit(StringIds.transactionTypeStockSplit),
    StockPrice(StringIds.transactionTypeStockPrice),
    InterestAdjustment(StringIds.transactionTypeInterestAdjustment),
    CreditAdjustment(StringIds.transactionTypeCreditAdjustment)
}
