/*
 * Runs a buy flow for one instrument in a full-screen bottom sheet that shares the activity-scoped
 * BuyInstrumentViewModel with its child steps. Setup requests the instrument's details and
 * observes the overview; once content arrives, the sheet shows purchasing power and ask price,
 * then follows the purchase state, swapping the input, review and denied children into one host.
 * Success or error reports true or false through the optional callback and dismisses, and every
 * dismissal resets the overview. Closing by the icon, or by back outside an in-progress trade,
 * asks for confirmation first.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.ext.collectInViewLifecycle
import app.ui.ext.formatCurrency
import app.ui.ext.loadImageWithPlaceholder
import app.ui.ext.showAlert
import app.ui.ext.showTextAlert
import app.ui.ext.viewBindingDelegate as viewBinding
import com.belsavik.mobilebenefits.R
import app.ui.binding.CoordinatorScreenBinding as FragmentBuyinstrumentbottomsheetBinding
import app.trade.PurchaseState as TradeState
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel
import state.UiState as UIState
import com.belsavik.mobilebenefits.view.FullScreenBottomSheetFragment as BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BuyInstrumentBottomSheetFragment(
    private val symbol: String,
    private val symbolImageUrl: String?,
    private val onPurchaseComplete: ((Boolean) -> Unit)?,
) : BaseBottomSheetFragment(R.layout.fragment_buyinstrumentbottomsheet) {

    /**
     * The system recreates the sheet through this; the symbol and the callback are gone then, so
     * the recreated sheet dismisses itself in onViewCreated.
     */
    constructor() : this("", null, null)

    private val viewModel: BuyInstrumentViewModel by activityViewModels()

    private val binding by viewBinding(FragmentBuyinstrumentbottomsheetBinding::bind)

    /**
     * Each child is created once per sheet, so a state that comes back reuses the same instance.
     */
    private val buyInstrumentFragment = BuyInstrumentFragment()
    private val buyInstrumentReviewFragment = BuyInstrumentReviewFragment()
    private val buyDeniedFragment = BuyDeniedFragment()

    /**
     * The loading overlay shows only during TradeInProgress. For example, TradeDenied hides the
     * overlay, the top bar and the purchasing power row, and puts the denied child in the host.
     */
    private fun displayPurchaseState(tradeState: TradeState?) {
        binding.framePurchaseloading.isVisible = tradeState is TradeState.TradeInProgress
        val isDenied = tradeState is TradeState.TradeDenied
        binding.constraintLayoutTopbar.isVisible = !isDenied
        binding.constraintLayoutPurchasePower.isVisible = !isDenied

        when (tradeState) {
            // An error reports false and closes the sheet; no error dialog is shown for it.
            TradeState.TradeError -> notifyPurchaseCancelled()
            TradeState.ReviewTrade -> showChildFragment(buyInstrumentReviewFragment)
            TradeState.TradeSuccess -> notifyPurchaseCompleted()
            TradeState.UserInput -> showChildFragment(buyInstrumentFragment)
            is TradeState.TradeDenied -> showChildFragment(buyDeniedFragment)
            else -> {}
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCancelConfirmed(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    /**
     * Only the release of back is consumed, so the dialog never handles that release itself; while
     * a trade is in progress the press does nothing, and otherwise it asks for confirmation. Every
     * other key or action returns false.
     */
    private fun handleBackKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent) = when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                    when (viewModel.purchaseState.value) {
                        is TradeState.TradeInProgress -> {}
                        else -> showCancelConfirmation()
                    }
                    true
                }

                else -> false
            }
        }

        else -> false
    }

    /**
     * The key listener is attached to the dialog that the base class builds.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { dialog: DialogInterface, keyCode: Int, event: KeyEvent ->
                handleBackKey(dialog, keyCode, event)
            }
        }

    /**
     * The activity-scoped view model outlives the sheet, so its overview is cleared on every
     * dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.resetOverview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return dismiss()

        disableHideable()
        showLoading()

        // Observed with the fragment as owner, so updates stop when the sheet itself is destroyed.
        viewModel.overview.observe(this) { uiState ->
            when (uiState) {
                is UIState.Content -> {
                    (uiState.data as BuyInstrumentViewModel.BuyOverview?).let {
                        binding.subtitleText.text = it?.purchasingPower?.formatCurrency()
                        binding.statusText.text = it?.shareAskingPrice?.formatCurrency()
                    }
                    hideLoading()
                    // Purchase state is rendered only after overview content arrives, so no child
                    // step appears before the prices are bound.
                    collectInViewLifecycle(viewModel.purchaseState) {
                        displayPurchaseState(it)
                    }
                }

                is UIState.Loading -> showLoading()
                is UIState.Error -> {
                    // Both value fields show N/A, and the dialog's OK button dismisses the sheet.
                    binding.subtitleText.text = "N/A"
                    binding.statusText.text = "N/A"
                    hideLoading()
                    showErrorDialog()
                }
            }
        }

        // Requested after the observer is registered, so the Loading and Content states reach it.
        viewModel.loadInstrumentDetails(symbol)

        binding.apply {
            icon.setOnClickListener { onCloseClick() }
            // The title always shows the symbol in upper case.
            titleText.text = getString(R.string.trading_buy_label, symbol.uppercase())
            imageviewInstrumenticon.loadImageWithPlaceholder(view.context, symbolImageUrl)
        }
    }

    private fun onCloseClick() {
        showCancelConfirmation()
    }

    /**
     * The callback is null when the no-argument constructor was used, and then only the dismiss
     * runs.
     */
    private fun notifyPurchaseCompleted() {
        this.onPurchaseComplete?.invoke(true)
        this.dismiss()
    }

    private fun notifyPurchaseCancelled() {
        this.onPurchaseComplete?.invoke(false)
        this.dismiss()
    }

    /**
     * Does nothing when the sheet is detached. Yes dismisses the sheet through onCancelConfirmed,
     * which also resets the overview.
     */
    private fun showCancelConfirmation() {
        val context = context ?: return

        context.showTextAlert(
            title = getString(R.string.trade_confirm_cancel_title),
            message = getString(R.string.trade_confirm_cancel_message),
            positiveText = getString(R.string.yes),
            positiveOnClickListener = { dialog, which ->
                onCancelConfirmed(dialog, which)
            },
            negativeText = getString(R.string.no),
        )
    }

    private fun showErrorDialog() {
        val ctx = context ?: return
        ctx.showAlert(
            title = R.string.error,
            message = R.string.generic_error_message,
            positiveText = android.R.string.ok,
            positiveOnClickListener = ::onErrorDialogDismiss,
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onErrorDialogDismiss(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    /**
     * The loading section and the content list are always toggled as a pair, so exactly one of
     * them is visible.
     */
    private fun hideLoading() {
        binding.sectionThree.isVisible = false
        binding.listLayout.isVisible = true
    }

    private fun showLoading() {
        binding.sectionThree.isVisible = true
        binding.listLayout.isVisible = false
    }

    /**
     * replace leaves at most one child in fragmentHost; the commit is asynchronous.
     */
    private fun showChildFragment(frag: Fragment) {
        with(childFragmentManager.beginTransaction()) {
            replace(R.id.fragmentHost, frag)
            setReorderingAllowed(true)
            commit()
        }
    }

}
