/*
 * Shows the buy and sell buttons for the instrument currently held in the activity-scoped details
 * view model, and hides the whole bar while that model has no overview data. Each state emission
 * first sets button visibility and enabled flags, then rebinds the click listeners with that same
 * snapshot. A click opens a buy or sell bottom sheet, and the sheet's Boolean result comes back
 * here as a success or failure snackbar.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.view.trade.SellInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import app.ui.binding.TwoButtonBinding as FragmentBuysellbuttonsBinding
import app.ui.ext.orZero
import app.ui.ext.viewBindingDelegate
import app.core.LayoutIds
import app.core.StringIds

class InstrumentDetailsTradeButtonsFragment : Fragment(LayoutIds.fragment_buysellbuttons) {
    private val binding by viewBindingDelegate(FragmentBuysellbuttonsBinding::bind)
    /**
     * Scoped to the activity, so this fragment reads the same view model instance as the rest of
     * the instrument details screen.
     */
    private val viewModel by activityViewModels<InstrumentDetailsViewModel>()

    private fun updateButtons(state: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        with(binding) {
            // Sell appears only when a holding exists, and both flags compare with true, so a null
            // permission leaves the button disabled.
            buttonSell.isVisible = state.holding != null
            buttonSell.isEnabled = state.details.allowSell == true
            buttonBuy.isEnabled = state.details.allowBuy == true
        }
    }

    private fun bindClickListeners(state: InstrumentDetailsViewModel.InstrumentDetailsOverview) {
        // Listeners are replaced on every emission, so a click always builds its sheet from the
        // latest state rather than an earlier snapshot.
        with(binding) {
            buttonBuy.setOnClickListener {
                BuyInstrumentBottomSheetFragment(
                    symbol = state.symbol,
                    symbolImageUrl = state.details.image,
                ) {
                    showBuyResult(isSuccess = it)
                }.show(parentFragmentManager, null)
            }
            buttonSell.setOnClickListener {
                // The empty Holding() fallback is used only when the captured state has no
                // holding, and in that case the sell button is hidden.
                SellInstrumentBottomSheetFragment(
                    holding = state.holding ?: Holding(),
                    currentSharePrice = state.details.lastTradePrice.orZero(),
                ) {
                    showSellResult(isSuccess = it)
                }.show(parentFragmentManager)
            }
        }
    }

    private fun showBuyResult(isSuccess: Boolean) {
        // The flag passed back by the buy sheet's callback picks the success or failure text.
        val message = if (isSuccess) StringIds.buy_success else StringIds.buy_failure
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    private fun showSellResult(isSuccess: Boolean) {
        val message = if (isSuccess) StringIds.sell_success else StringIds.sell_failure
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) {
            // Null data hides the bar; non-null data of another type would make this cast throw.
            val state = it.data as InstrumentDetailsViewModel.InstrumentDetailsOverview?
            if (state != null) {
                binding.root.visibility = View.VISIBLE
                updateButtons(state)
                bindClickListeners(state)
            } else {
                // GONE rather than INVISIBLE, so the empty bar takes no layout space.
                binding.root.visibility = View.GONE
            }
        }
    }
}
