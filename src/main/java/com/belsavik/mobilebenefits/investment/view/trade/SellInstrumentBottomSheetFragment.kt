/*
 * Hosts the flow for selling a holding in a dialog whose content is driven by the purchase state
 * of a view model shared with the activity. onViewCreated binds the header, seeds the view model
 * with the holding and share price, then collects its purchase state. Each state swaps a child
 * fragment into one container, toggles the loading overlay and top bar, or ends the sale through
 * the caller's callback. Closing by the close icon or the back key asks for confirmation first,
 * and every dismissal resets the shared view model.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.core.DrawableIds
import app.core.ResourceIds
import app.core.ResourceIds2
import app.core.ViewIds
import app.trade.PurchaseState
import app.ui.binding.CoordinatorFragmentBinding as BottomsheetSellinstrumentBinding
import app.ui.ext.collectInViewLifecycle
import app.ui.ext.loadImageWithPlaceholder
import app.ui.ext.showTextAlert
import app.ui.ext.viewBindingDelegate
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.viewmodel.trade.SellInstrumentViewModel

/**
 * The holding and price are handed to the view model once the view exists; onSellComplete may be
 * null, in which case finishing a trade only dismisses.
 */
class SellInstrumentBottomSheetFragment(
    private val holding: Holding,
    private val currentSharePrice: Double,
    private val onSellComplete: ((isSellSuccess: Boolean) -> Unit)?
) : Hilt_SellInstrumentBottomSheetFragment(ViewIds.bottomsheet_sellinstrument) {

    /**
     * The system recreates the sheet through this; the holding and the callback are gone then, so
     * the recreated sheet dismisses itself in onViewCreated.
     */
    constructor() : this(Holding(), 0.0, null)

    private val binding: BottomsheetSellinstrumentBinding by viewBindingDelegate(BottomsheetSellinstrumentBinding::bind)

    /**
     * Scoped to the activity, so its state outlives this sheet and must be reset on dismiss.
     */
    private val viewModel: SellInstrumentViewModel by activityViewModels()

    /**
     * Each child is created once per sheet and reused, so going back from review to input shows
     * the same fragment instance again.
     */
    private val sellFragment = SellInstrumentFragment()
    private val reviewFragment = SellInstrumentReviewFragment()
    private val deniedFragment = SellDeniedFragment()

    // Reports the trade outcome to the caller and closes the sheet
    private fun completeSell(isSellSuccess: Boolean) {
        onSellComplete?.invoke(isSellSuccess)
        dismiss()
    }

    private fun showChild(child: Fragment) {
        childFragmentManager.run {
            beginTransaction().run {
                // Replace, not add, so the container holds only the child for the current state.
                replace(ResourceIds.coordinator_fragment_container, child)
                setReorderingAllowed(true)
                commit()
            }
        }
    }

    /**
     * Only the positive button dismisses; the negative button leaves the sheet open, and nothing
     * is shown if the fragment has no context.
     */
    private fun confirmDismiss() {
        context?.let {
            it.showTextAlert(
                message = getString(ResourceIds2.sell_exit_message),
                title = getString(ResourceIds2.sell_exit_title),
                positiveText = getString(ResourceIds2.dialog_positive),
                positiveOnClickListener = { _, _ ->
                    dismiss()
                },
                negativeText = getString(ResourceIds2.dialog_negative)
            )
        }
    }

    // DialogFragment implementations
    fun show(manager: FragmentManager) = super.show(manager, null)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Only the back key's ACTION_UP is consumed; every other key event, the back key's
            // ACTION_DOWN included, falls through to default handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    // While a trade is running, back is swallowed without asking, so the sheet
                    // cannot be left mid-trade.
                    if (viewModel.purchaseState.value !is PurchaseState.TradeInProgress) {
                        confirmDismiss()
                    }
                    return@setOnKeyListener true
                } else return@setOnKeyListener false
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, including the one for a recreated sheet.
        viewModel.reset()
    }

    // OnViewCreated implementation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) return dismiss()
        disableHideable()

        // Set view data
        binding.imageviewInstrumenticon.loadImageWithPlaceholder(
            view.context,
            holding.iconUrl,
            DrawableIds.instrument_placeholder
        )
        binding.imageviewClose.setOnClickListener {
            confirmDismiss()
        }
        binding.titleText.text = getString(ResourceIds2.sell_instrument_title, holding.symbol?.uppercase())

        viewModel.initFromHolding(holding, currentSharePrice)

        // For example, TradeDenied hides the top bar and shows the denied child, while
        // TradeInProgress shows the overlay and keeps whichever child was already in the
        // container.
        collectInViewLifecycle(viewModel.purchaseState) {
            binding.framelayoutSaleloading.visibility = if (it is PurchaseState.TradeInProgress) {
                View.VISIBLE
            } else View.GONE
            binding.constraintLayoutTopbar.visibility =
                if (it is PurchaseState.TradeDenied) {
                    View.GONE
                } else View.VISIBLE
            when (it) {
                PurchaseState.UserInput -> showChild(sellFragment)
                PurchaseState.ReviewTrade -> showChild(reviewFragment)
                PurchaseState.TradeInProgress -> {}
                // Both outcomes close the sheet, so onDismiss then resets the view model.
                PurchaseState.TradeError -> completeSell(false)
                PurchaseState.TradeSuccess -> completeSell(true)
                is PurchaseState.TradeDenied -> {
                    showChild(deniedFragment)
                }
            }
        }
    }
}
