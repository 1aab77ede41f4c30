/*
 * Renders a denied-trade alert in an abstract Hilt fragment whose subclasses decide what its
 * actions do. Callers pass a symbol and a `PurchaseState` to `bindTradeState`, which ignores
 * anything but `TradeDenied`. That state's error and warning are mapped by `TradeValidationMapper`
 * into icon, texts, an optional learn-more link and a severity that hides one of two containers.
 * The tertiary, secondary and primary buttons all lead to `onPrimaryAction`, and only the left
 * image leads to `onTertiaryAction`. The learn-more link opens `StaticTextActivity` with the link
 * text as its content.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.content.Intent
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ui.binding.ButtonsPanelBinding as FragmentTradedeniedBinding
import app.core.ViewIds
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ext.viewBindingDelegate
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextParcel
import app.trade.PurchaseState
import trading.TradeValidationMapper

@AndroidEntryPoint
abstract class TradeDeniedFragment : Hilt_TradeDeniedFragment(ViewIds.fragment_tradedenied) {

    private val binding by viewBindingDelegate(FragmentTradedeniedBinding::bind)

    /**
     * Touches the binding, so it must run after the view is created. For any state other than
     * `TradeDenied` no view is changed.
     */
    fun bindTradeState(
        instrumentSymbol: String,
        tradeState: PurchaseState
    ) = with(binding) {
        if (tradeState !is PurchaseState.TradeDenied) return@with

        val alertMessage = TradeValidationMapper().mapValidation(
            symbol = instrumentSymbol,
            e = tradeState.validationError,
            warning = tradeState.validationWarning
        )

        rightImage.setImageResource(alertMessage.iconResId)
        valueText.text = getString(alertMessage.secondaryTextResId)
        subtitleText.text = alertMessage.getText(requireContext())

        // The link is only ever made visible here. When the text is null or empty, `titleText`
        // keeps its existing visibility and listener.
        alertMessage.getLearnMoreText(requireContext())
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                titleText.isVisible = true
                titleText.setOnClickListener { view -> openLearnMore(alertMessage, it, view) }
            }

        // The row that does not match the severity keeps its space but is hidden
        leftContainer.isInvisible = alertMessage.severity == TradeValidationMapper.Severity.WARNING
        // With a severity other than WARNING or ERROR, both containers stay visible.
        rightContainer.isInvisible = alertMessage.severity == TradeValidationMapper.Severity.ERROR

        // The handler names do not follow the button names: whichever of these three buttons is
        // tapped, `onPrimaryAction` runs.
        tertiaryButton.setOnClickListener(::onCloseClicked)
        secondaryButton.setOnClickListener(::onPrimaryClicked)
        primaryButton.setOnClickListener(::onSecondaryClicked)
        leftImage.setOnClickListener(::onRetryClicked)
    }

    /**
     * Supplied by the subclass; it receives no information about which button was tapped.
     */
    abstract fun onPrimaryAction()

    abstract fun onTertiaryAction()

    private fun onCloseClicked(view: View) {
        onPrimaryAction()
    }

    private fun onSecondaryClicked(view: View) {
        onPrimaryAction()
    }

    private fun onPrimaryClicked(view: View) {
        onPrimaryAction()
    }

    private fun onRetryClicked(view: View) {
        onTertiaryAction()
    }

    private fun openLearnMore(alertMessage: TradeValidationMapper.TradeStatusMessage, text: String, view: View) {
        // The heading is null when the message has no learn-more label.
        val heading = alertMessage.learnMoreLabelResId?.let { getString(it) }
        // The content is one entry, with no heading of its own, holding the whole learn-more text.
        val entries = listOf(null to text)
        val intent =
            Intent(context, StaticTextActivity::class.java)
                .putExtra("EXTRA_DESCRIPTION_CONTENT", StaticTextParcel(heading, entries))
        startActivity(intent)
    }
}
