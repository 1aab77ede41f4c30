/*
 * Shows a sell form for one instrument, where the user sells either by a dollar amount or by a
 * share count and two tabs switch between the modes. Text watchers push each edit into the
 * activity-scoped view model. The fragment collects the view model's overview state for the view
 * lifecycle, and each emission rebinds the sell-all link, the price helper text and the layout for
 * the current mode. Review clicks read the latest state when tapped, then show an inline error,
 * open a confirmation dialog, or swap the button for a progress bar and submit.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.ext.buildDialog
import app.ui.ext.collectInViewLifecycle
import app.ui.ext.formatCurrency
import app.ui.ext.isWholeNumber
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.viewBindingDelegate as viewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.belsavik.mobilebenefits.R
import app.ui.binding.FormBinding as FragmentSellinstrumentBinding
import com.belsavik.mobilebenefits.investment.viewmodel.trade.SellInstrumentViewModel

class SellInstrumentFragment : Fragment(R.layout.fragment_sellinstrument) {

    /**
     * Scoped to the host activity, so the selling state is shared with the activity rather than
     * tied to this fragment's view.
     */
    private val viewModel by activityViewModels<SellInstrumentViewModel>()
    private val binding by viewBinding(FragmentSellinstrumentBinding::bind)
    /**
     * A getter rather than a stored value, so click handlers set up earlier still read the state
     * current at click time.
     */
    private val uiState get() = viewModel.overview.value

    private fun addInputWatchers() {
        binding.apply {
            edittextInputdollars.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    val amount = edittextInputdollars.numericValue
                    viewModel.setDollarAmount(amount)
                }
            })

            edittextInputshares.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(editable: Editable?) {
                    val shares = editable?.toString()?.takeIf { it.isNotBlank() && it != "." }?.toDouble() ?: 0.0
                    viewModel.setShareQuantity(shares)
                }
            })
        }
    }

    /**
     * Clears errors on both layouts and hides the review button behind the progress bar before
     * submitting, so the button can't be tapped again while the sale is pending.
     */
    private fun submitSale() {
        binding.apply {
            amountLayout.isErrorEnabled = false
            dateLayout.isErrorEnabled = false
            progressbarReviewloading.visibility = VISIBLE
            buttonReviewsale.visibility = GONE
        }
        viewModel.submitSell()
    }

    /**
     * Same UI reset as submitSale, but asks the view model to sell the whole holding.
     */
    private fun submitSellAll() {
        binding.apply {
            amountLayout.isErrorEnabled = false
            dateLayout.isErrorEnabled = false
            progressbarReviewloading.visibility = VISIBLE
            buttonReviewsale.visibility = GONE
        }
        viewModel.sellAll()
    }

    /**
     * Runs on every state emission, replacing the listener each time; tapping the prompt sells
     * everything without going through the confirmation dialog.
     */
    private fun setupSellAllLink() {
        binding.errorText.text =
            getString(R.string.you_can_sell_all, uiState.instrumentSymbol.uppercase())

        binding.errorText.setOnClickListener {
            submitSellAll()
        }
    }

    private fun setupModeTabs() {
        binding.tabs.apply {
            // Tab ids identify the sell mode in the selection listener
            getTabAt(0)?.setId(0)
            getTabAt(1)?.setId(1)

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab, or an id other than 0 or 1, matches neither branch and is
                    // ignored.
                    when (tab?.id) {
                        0 ->
                            viewModel.selectSellByDollars()
                        1 ->
                            viewModel.selectSellByShares()
                    }
                }
            })
        }
    }

    private fun showConfirmDialog() {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_sell_all, null)

        val dialog = dialogView.context.buildDialog(
            title = R.string.confirm_sale,
            message = R.string.selling_all_dollars,
            customView = dialogView
        )

        dialogView.findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            dialog.dismiss()
        }

        // Confirming by dollars sells the entire holding.
        dialogView.findViewById<MaterialButton>(R.id.confirmDollarsButton)?.setOnClickListener {
            submitSellAll()
            dialog.dismiss()
        }

        // Copies the estimated share count into the shares field, whose watcher forwards it to the
        // view model, then switches to share mode so the user reviews shares before submitting.
        dialogView.findViewById<MaterialButton>(R.id.confirmSharesButton)?.setOnClickListener {
            binding.edittextInputshares.setText(uiState.estimatedSharesToSell.toString())
            viewModel.selectSellByShares()
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun bindDollarMode() {
        binding.apply {
            titleText.setText(R.string.sell_amount)
            subtitleText.text = uiState.heldDollarsAmount.formatCurrency()

            // Zero shows a fixed eight-place string; any other estimate is scaled to eight
            // decimals, so 0.5 shows as 0.50000000.
            val estimatedSharesText = if (uiState.estimatedSharesToSell == 0.0) {
                "0.00000000"
            } else {
                uiState.estimatedSharesToSell.toScaledBigDecimal(8).toString()
            }
            dateInput.setText(estimatedSharesText)

            linearlayoutSellbysharesscontainer.visibility = GONE
            linearlayoutSellbydollarscontainer.visibility = VISIBLE
            // The button stays disabled until a nonzero dollar amount is set.
            buttonReviewsale.isEnabled = uiState.dollarsToSell != 0.0

            edittextInputdollars.requestFocus()
            tabs.selectTab(tabs.getTabAt(0))
            // Checks run in order: with 100 held, selling 120 gives the exceeds error, 99 (at
            // least 98) opens the dialog, 4 gives the minimum error and 50 submits; with 3 held,
            // any amount up to 3 opens the dialog before the minimum check.
            buttonReviewsale.setOnClickListener {
                // Small holdings, or sales of nearly the whole holding, offer selling all shares instead
                if (uiState.dollarsToSell > uiState.heldDollarsAmount) {
                    amountLayout.error = getString(R.string.exceeds_amount_owned)
                } else if (uiState.heldDollarsAmount < 5.0
                    || uiState.dollarsToSell >= uiState.heldDollarsAmount * 0.98
                ) {
                    showConfirmDialog()
                } else if (uiState.dollarsToSell < 5.0) {
                    amountLayout.error = getString(R.string.minimum_now)
                } else {
                    submitSale()
                }
            }
        }
    }

    private fun bindShareMode() {
        binding.apply {
            titleText.setText(R.string.sell_shares)

            val heldShareQuantity = uiState.heldShareQuantity
            // Whole holdings show two decimals and fractional ones show eight, so 3.0 shows as
            // 3.00 and 0.125 shows as 0.12500000.
            val decimalHeldShares = if (heldShareQuantity.isWholeNumber()) {
                heldShareQuantity.toScaledBigDecimal(2)
            } else {
                heldShareQuantity.toScaledBigDecimal(8)
            }

            subtitleText.text = decimalHeldShares.toString()
            // In share mode, amountInput shows the estimated dollar value of the shares entered.
            amountInput.setText(uiState.estimatedDollarsToSell.formatCurrency())

            linearlayoutSellbysharesscontainer.visibility = VISIBLE
            linearlayoutSellbydollarscontainer.visibility = GONE
            buttonReviewsale.isEnabled = uiState.sharesToSell != 0.0

            edittextInputshares.requestFocus()
            tabs.selectTab(tabs.getTabAt(1))

            buttonReviewsale.setOnClickListener {
                // Share mode only checks that the holding isn't exceeded; unlike dollar mode, it
                // has no minimum check and no confirmation dialog.
                if (uiState.sharesToSell > uiState.heldShareQuantity) {
                    dateLayout.error = getString(R.string.exceeds_shares_owned)
                } else {
                    submitSale()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Focuses the input of whichever mode container is visible and then requests the soft
        // keyboard for it.
        val requestFocusView = if (binding.linearlayoutSellbydollarscontainer.isVisible) {
            binding.edittextInputdollars
        } else {
            binding.edittextInputshares
        }
        requestFocusView.requestFocus()

        val imm = requireContext().getSystemService<InputMethodManager>()
        imm?.showSoftInput(requestFocusView, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tab ids are assigned before collection starts, so the selectTab calls in the bind
        // methods reach a listener that can already match on them.
        setupModeTabs()
        addInputWatchers()

        // The lambda's uiState shadows the property, but the bind methods read the property, which
        // returns the flow's current value.
        collectInViewLifecycle(viewModel.overview) { uiState ->
            setupSellAllLink()
            binding.helperText.text = uiState.currentSharePrice.formatCurrency()

            // Any other sell type leaves the mode layout as it was.
            when (uiState.sellType) {
                SellInstrumentViewModel.SellType.SellByDollars -> bindDollarMode()
                SellInstrumentViewModel.SellType.SellByShares -> bindShareMode()
                else -> Unit
            }
        }
    }
}
