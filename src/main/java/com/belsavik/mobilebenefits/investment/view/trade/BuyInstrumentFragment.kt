/*
 * Collects a purchase amount, shows a live share estimate and validates the amount before passing
 * it to the view model shared with the activity. Each edit stores the parsed amount in
 * purchaseAmount and recomputes estimatedShares from the asking price in the current overview. A
 * buy tap runs validatePurchaseAmount. Only if it passes does the button give way to a progress
 * bar and updateAmounts get the amount and estimate. The disclosure label holds a link that opens
 * a static text screen with three risk sections.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.ui.ext.linkify
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.orZero as unboxOrZero
import app.ui.ext.viewBindingDelegate
import com.belsavik.mobilebenefits.R
import app.ui.binding.CurrencyInputBinding as FragmentBuyinstrumentBinding
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextParcel
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel

/**
 * Inclusive lower bound: 5.0 passes, while 4.99 shows the minimum-amount error.
 */
private const val MINIMUM_PURCHASE_AMOUNT: Double = 5.0
/**
 * Scale for the share estimate, so 2.5 shares is displayed with four decimal places.
 */
private const val DEFAULT_DECIMAL_PLACES = 4

class BuyInstrumentFragment : Hilt_BuyInstrumentFragment(R.layout.fragment_buyinstrument) {

    private val binding by viewBindingDelegate(FragmentBuyinstrumentBinding::bind)

    private val viewModel: BuyInstrumentViewModel by activityViewModels()

    /**
     * Last value read from the amount field; the estimate and validation both read it, so it must
     * be updated before either runs.
     */
    private var purchaseAmount = 0.0

    // Share count the entered amount buys at the current share price
    private val estimatedShares: Double
        get() {
            // Reads the overview on each call rather than observing it, so a price change shows
            // only after the next edit; 50.0 at an asking price of 20.0 gives 2.5.
            val overview = viewModel.overview.value?.data as? BuyInstrumentViewModel.BuyOverview
            return overview?.let { purchaseAmount / it.shareAskingPrice }.unboxOrZero()
        }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the amount field regains focus and the keyboard opens without a
        // tap.
        binding.edittextPurchaseamount.requestFocus()
        ContextCompat.getSystemService<InputMethodManager>(requireContext(), InputMethodManager::class.java)
            ?.showSoftInput(binding.edittextPurchaseamount, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds the estimate with zero shares before any input arrives.
        binding.textInput.setText(0.toScaledBigDecimal(DEFAULT_DECIMAL_PLACES).toString())
        binding.edittextPurchaseamount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

            override fun afterTextChanged(p0: Editable?) {
                purchaseAmount = binding.edittextPurchaseamount.numericValue
                binding.textInput.setText(estimatedShares.toScaledBigDecimal(DEFAULT_DECIMAL_PLACES).toString())
            }
        })
        binding.buttonBuyinstrument.setOnClickListener { onBuyClick(binding, it) }
        binding.buttonBuyinstrument.text = getString(R.string.mb_wallet_rewards_activate_fund_button_text)
        binding.label.text = buildDisclosureText()
        // Without LinkMovementMethod the link span in the label would not react to taps.
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun buildDisclosureText(): SpannableString =
        getString(R.string.mb_brokerage_trading_educate_prefix_text).linkify(
            getString(R.string.mb_brokerage_trading_educate_link_text),
            requireContext().getColor(R.color.wallet_sign_up_link_color)
        ) {
            val intent = Intent(context, StaticTextActivity::class.java).apply {
                putExtra("EXTRA_DESCRIPTION_CONTENT", getDisclosureParcel())
            }
            startActivity(intent)
        }

    private fun getDisclosureParcel() =
        StaticTextParcel(
            getString(R.string.mb_brokerage_advanced_trading_article_title),
            listOf(
                getString(R.string.mb_brokerage_trading_riskyinvestment_header) to getString(R.string.mb_brokerage_advanced_trading_article_body1),
                getString(R.string.mb_brokerage_trading_commingled_header) to getString(R.string.mb_brokerage_advanced_trading_article_body2),
                getString(R.string.mb_brokerage_trading_nosafe_header) to getString(R.string.mb_brokerage_advanced_trading_article_body3)
            )
        )

    private fun onBuyClick(binding: FragmentBuyinstrumentBinding, view: View) {
        if (validatePurchaseAmount(purchaseAmount)) {
            // Clears an error left by an earlier failed attempt, since validation sets errors but
            // never removes them.
            binding.inputLayout.isErrorEnabled = false
            binding.buttonBuyinstrument.isVisible = false
            binding.progressbarValidationloading.isVisible = true
            viewModel.updateAmounts(purchaseAmount, estimatedShares)
        }
    }

    private fun validatePurchaseAmount(purchaseAmount: Double): Boolean {
        val maximumPurchaseAmount =
            (viewModel.overview.value?.data as? BuyInstrumentViewModel.BuyOverview)
                ?.purchasingPower
                .unboxOrZero()

        // The minimum is checked first, so an amount that breaks both limits reports only the
        // minimum error.
        if (purchaseAmount < MINIMUM_PURCHASE_AMOUNT) {
            binding.inputLayout.error = getString(R.string.mb_wallet_rewards_activate_fund_min_amount)
            return false
        }

        // The ceiling is the purchasing power from the overview and is inclusive: with 100.0
        // available, 100.0 passes and 100.01 fails.
        if (purchaseAmount > maximumPurchaseAmount) {
            binding.inputLayout.error = getString(R.string.mb_wallet_rewards_activate_fund_max_amount)
            return false
        }

        return true
    }
}
