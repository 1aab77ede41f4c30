/*
 * Turns server trade-validation errors and warnings into TradeStatusMessage values that carry a
 * severity, an icon and string resources for display. mapValidation is the entry point: it takes
 * the error path when an error is present, otherwise the warning path, and falls back to
 * GenericError when neither is given. Subtypes that need runtime data, such as a symbol or
 * server-supplied read-more text, are data classes that override getText or getLearnMoreText. The
 * rest are singletons that rely on the base resource lookup, so strings are only resolved against
 * a Context at display time.
 */
package trading

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.investment.R
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationError
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationErrorReason
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationWarning
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationWarningReason

class TradeValidationMapper {

    /**
     * Each subtype fixes its resources in its constructor call; the only runtime values held are
     * the symbol or read-more text passed in from the server.
     */
    sealed class TradeStatusMessage(
        val severity: Severity,
        @DrawableRes val iconResId: Int,
        @StringRes val secondaryTextResId: Int,
        @StringRes val textResId: Int,
        // Only set for messages that offer a "learn more" text
        @StringRes val learnMoreLabelResId: Int? = null
    ) {
        /**
         * The default text takes no format arguments; only InactiveSecurity overrides this to
         * supply one.
         */
        open fun getText(context: Context): String {
            return context.getString(textResId)
        }

        /**
         * Null means no learn-more text; the three subtypes that set learnMoreLabelResId override
         * this.
         */
        open fun getLearnMoreText(context: Context): String? = null

        data object GenericError : TradeStatusMessage(
            Severity.ERROR,
            iconResId = R.drawable.ic_generic_error,
            secondaryTextResId = R.string.trade_status_msg_generic_error_secondary,
            textResId = R.string.trade_status_msg_generic_error_main
        )

        /**
         * The symbol, which may be null, is the format argument for textResId.
         */
        data class InactiveSecurity(private val symbol: String?) : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_inactive_security,
            secondaryTextResId = R.string.trade_status_msg_inactive_secondary,
            textResId = R.string.trade_status_msg_inactive_main,
        ) {
            override fun getText(context: Context): String {
                return context.getString(textResId, symbol)
            }
        }

        data object SecurityNotSupported : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_security_not_supported,
            secondaryTextResId = R.string.trade_status_msg_security_not_supported_secondary,
            textResId = R.string.trade_status_msg_security_not_supported_main,
        )

        data object SecurityDiscontinued : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_security_discontinued,
            secondaryTextResId = R.string.trade_status_msg_security_discontinued_secondary,
            textResId = R.string.trade_status_msg_security_discontinued_main,
        )

        data object UnavailablePurchase : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_unavailable_purchase,
            secondaryTextResId = R.string.trade_status_msg_unavailable_purchase_secondary,
            textResId = R.string.trade_status_msg_unavailable_purchase_main,
        )

        data object LimitedAccount : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_limited_account,
            secondaryTextResId = R.string.trade_status_msg_limited_account_secondary,
            textResId = R.string.trade_status_msg_limited_account_main,
        )

        data object HaltedSecurity : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_halted,
            secondaryTextResId = R.string.trade_status_msg_halted_secondary,
            textResId = R.string.trade_status_msg_halted_main,
        )

        data class PatternDayTrade(private val learnMore: String?) : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_pattern_day_trader,
            secondaryTextResId = R.string.trade_status_msg_pattern_day_trade_secondary,
            textResId = R.string.trade_status_msg_pattern_day_trade_main,
            learnMoreLabelResId = R.string.trade_status_msg_pattern_day_trade_learn_more,
        ) {
            // Server text wins; when the error carried no read-more message, the generic
            // capitalized learn-more string is used.
            override fun getLearnMoreText(context: Context): String {
                return learnMore ?: context.getString(R.string.learn_more_capitalized)
            }
        }

        data class PatternDayTradeWarning(private val learnMore: String?) : TradeStatusMessage(
            severity = Severity.WARNING,
            iconResId = R.drawable.ic_warning,
            secondaryTextResId = R.string.trade_status_msg_pattern_day_trade_warning_secondary,
            textResId = R.string.trade_status_msg_pattern_day_trade_warning_main,
            learnMoreLabelResId = R.string.trade_status_msg_pattern_day_trade_learn_more,
        ) {
            /**
             * Same fallback as PatternDayTrade, but fed from the warning's read-more message.
             */
            override fun getLearnMoreText(context: Context): String {
                return learnMore ?: context.getString(R.string.learn_more_capitalized)
            }
        }

        data class MarketClosed(private val learnMore: String?) : TradeStatusMessage(
            severity = Severity.ERROR,
            iconResId = R.drawable.ic_clock,
            secondaryTextResId = R.string.trade_status_msg_market_closed_secondary,
            textResId = R.string.trade_status_msg_market_closed_main,
            learnMoreLabelResId = R.string.trade_status_msg_market_closed_learn_more,
        ) {
            /**
             * With no server text, the fallback is the schedule-to-trade string rather than the
             * generic learn-more label.
             */
            override fun getLearnMoreText(context: Context): String {
                return learnMore ?: context.getString(R.string.schedule_to_trade)
            }
        }
    }

    /**
     * A null reason is treated as Unknown, which yields GenericError.
     */
    private fun mapError(symbol: String?, e: TradeValidationError): TradeStatusMessage {
        val validationReason = (e.validationReason ?: TradeValidationErrorReason.Unknown)

        // The when is returned as a value and has no else branch, so it must cover every
        // TradeValidationErrorReason; adding a reason will not compile until it is mapped here.
        return when (validationReason) {
            // A symbol the server cannot find and one it never supported get the same
            // not-supported message.
            TradeValidationErrorReason.InstrumentSymbolNotFound,
            TradeValidationErrorReason.InstrumentNeverSupported,
            -> TradeStatusMessage.SecurityNotSupported

            TradeValidationErrorReason.InstrumentNoLongerSupported -> TradeStatusMessage.SecurityDiscontinued

            TradeValidationErrorReason.InvalidAccountStatus,
            TradeValidationErrorReason.InvestmentHoldExists,
            -> TradeStatusMessage.LimitedAccount

            TradeValidationErrorReason.InstrumentHalted -> TradeStatusMessage.HaltedSecurity

            // The error's read-more text becomes the learn-more text; if it is null, the generic
            // label is shown instead.
            TradeValidationErrorReason.ConsumerViolations -> TradeStatusMessage.PatternDayTrade(
                learnMore = e.readMoreErrorMessage
            )

            // This is the only branch that uses the symbol argument of mapValidation.
            TradeValidationErrorReason.InvalidInstrumentStatus -> TradeStatusMessage.InactiveSecurity(symbol = symbol)
            // Amount, quantity, position and purchasing-power failures all collapse into one
            // unavailable-purchase message.
            TradeValidationErrorReason.MinPurchaseAmount,
            TradeValidationErrorReason.PurchasingPowerLow,
            TradeValidationErrorReason.InvalidShareQuantity,
            TradeValidationErrorReason.InvalidShareAmount,
            TradeValidationErrorReason.InvalidSharePositions,
            TradeValidationErrorReason.InstrumentPurchaseUnavailable,
            -> TradeStatusMessage.UnavailablePurchase

            TradeValidationErrorReason.Unknown -> TradeStatusMessage.GenericError

            TradeValidationErrorReason.MarketClosed ->
                TradeStatusMessage.MarketClosed(learnMore = e.readMoreErrorMessage)
        }
    }

    /**
     * Warnings follow the same rule: a null reason counts as Unknown.
     */
    private fun mapWarning(warning: TradeValidationWarning): TradeStatusMessage =
        when (warning.validationReason ?: TradeValidationWarningReason.Unknown) {
            TradeValidationWarningReason.PatternDayTrader ->
                TradeStatusMessage.PatternDayTradeWarning(
                    learnMore = warning.readMoreWarningMessage
                )

            // An unknown warning becomes GenericError, so it is shown with ERROR severity even
            // though it came in as a warning.
            TradeValidationWarningReason.Unknown -> TradeStatusMessage.GenericError
        }

    // Errors take precedence over warnings
    fun mapValidation(
        symbol: String?,
        e: TradeValidationError?,
        warning: TradeValidationWarning?,
    ) = when {
        // Example: an error with reason MarketClosed plus a PatternDayTrader warning yields
        // MarketClosed, and the warning is dropped.
        e != null -> mapError(symbol, e)
        warning != null -> mapWarning(warning)
        else -> TradeStatusMessage.GenericError
    }

    /**
     * Of the message subtypes here, only PatternDayTradeWarning uses WARNING; all the others are
     * ERROR.
     */
    enum class Severity {
        ERROR, WARNING
    }
}
