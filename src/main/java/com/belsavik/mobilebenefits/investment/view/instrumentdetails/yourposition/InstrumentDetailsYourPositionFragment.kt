/*
 * Shows the holding section of an instrument details screen, using state from the activity-scoped
 * InstrumentDetailsViewModel. On each state update, the section is hidden when there is no
 * holding. Otherwise six label/value rows are filled from the holding in a fixed order. The cost
 * basis, realized gain and day change rows also get an info icon, and a click on it opens a text
 * alert built from string resources. The unrealized gain row hands its percent pill to
 * PriceChangeViewBinder.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails.yourposition

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import app.ui.binding.RowsListBinding as FragmentInstrumentdetailsyourpositionBinding
import app.ui.ext.formatCurrency
import app.ui.ext.showTextAlert
import app.ui.ext.viewBindingDelegate
import kotlin.math.abs
import app.core.LayoutIds
import app.core.ResourceIds

class InstrumentDetailsYourPositionFragment : Fragment(LayoutIds.fragment_instrumentdetailsyourposition) {

    /**
     * Scoped to the host activity, so this fragment reads the same state instance as the
     * activity's other fragments.
     */
    private val viewModel: InstrumentDetailsViewModel by activityViewModels()
    private val binding by viewBindingDelegate(FragmentInstrumentdetailsyourpositionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle owner, so updates stop once the view is destroyed and
        // the binding is only touched while a view exists.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val model = (state.data as InstrumentDetailsViewModel.InstrumentDetailsOverview?)?.holding
            model?.let {
                // Set back to visible on every update, because an earlier update may have hidden
                // the section.
                binding.positionContainer.visibility = View.VISIBLE
                applyQuantityRow(model)
                applyMarketValueRow(model)
                applyCostRow(model)
                applyRealizedGainRow(model)
                applyGainLossRow(model)
                applyDayChangeRow(model)
            } ?: run {
                // No holding available: hide the position section
                binding.positionContainer.visibility = View.GONE
            }
        }
    }

    private fun applyCostRow(model: Holding) {
        // Strings are resolved when the row is bound and captured by the click listener; rebinding
        // replaces the listener rather than adding another.
        val infoDialogTitle = getString(ResourceIds.cost_basis_info_title)
        val infoDialogDescription = getString(ResourceIds.cost_basis_info_detail)
        with(binding.costRow) {
            textviewLabel.text = getString(ResourceIds.cost_basis_label)
            // A null cost basis sets the value text to null, so the row shows no amount.
            textviewValue.text = model.costBasis?.formatCurrency()
            imageviewInfo.apply {
                setOnClickListener { onCostInfoClicked(infoDialogTitle, infoDialogDescription, it) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun onCostInfoClicked(title: String, description: String, view: View) {
        showInfoDialog(title, description)
    }

    private fun applyMarketValueRow(model: Holding) {
        with(binding.marketValueRow) {
            textviewLabel.text = getString(ResourceIds.market_value_label)
            textviewValue.text = model.marketValue?.formatCurrency()
        }
    }

    private fun applyQuantityRow(model: Holding) {
        with(binding.quantityRow) {
            textviewLabel.text = getString(ResourceIds.quantity_label)
            // Always eight decimal places, e.g. 1.5 shows as 1.50000000, so small fractional
            // quantities are not rounded away.
            textviewValue.text = String.format("%.8f", model.quantity)
        }
    }

    private fun applyGainLossRow(model: Holding) {
        val amount = model.unrealizedGainLoss
        // The sign is written explicitly and only the magnitude is currency-formatted, e.g. -12.5
        // becomes "-" followed by the formatted 12.5, while 0.0 counts as "+".
        val unrealizedChangeText = (if (amount != null && amount >= 0.0) "+" else "-") + abs(amount ?: 0.0).formatCurrency()
        val sign = model.unrealizedGainLossPercent
        with(binding.gainLossRow) {
            textviewLabel.text = getString(ResourceIds.unrealized_gain_loss_label)
            textviewValue.text = unrealizedChangeText
            // The pill shows the percent change with its own direction styling, separate from the
            // currency amount in the value text.
            PriceChangeViewBinder.bind(textviewPill, sign)
        }
    }

    private fun applyRealizedGainRow(model: Holding) {
        val infoDialogTitle = getString(ResourceIds.realized_gain_info_title)
        val infoDialogDescription = getString(ResourceIds.realized_gain_info_detail)
        with(binding.realizedGainRow) {
            textviewLabel.text = getString(ResourceIds.realized_gain_label)
            textviewValue.text = model.realizedGain?.formatCurrency()
            imageviewInfo.apply {
                setOnClickListener { onGainInfoClicked(infoDialogTitle, infoDialogDescription, it) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun onGainInfoClicked(title: String, description: String, view: View) {
        showInfoDialog(title, description)
    }

    private fun applyDayChangeRow(model: Holding) {
        // Uses the same sign-plus-magnitude scheme as the unrealized row, e.g. 3.2 becomes "+"
        // followed by the formatted 3.2.
        val dayChangeText = (if (model.dayChange != null && model.dayChange!! >= 0.0) "+" else "-") + abs(model.dayChange ?: 0.0).formatCurrency()
        val infoDialogTitle = getString(ResourceIds.day_change_info_title)
        val infoDialogDescription = getString(ResourceIds.day_change_info_detail)
        with(binding.dayChangeRow) {
            textviewLabel.text = getString(ResourceIds.day_change_label)
            textviewValue.text = dayChangeText
            imageviewInfo.apply {
                setOnClickListener { onDayChangeInfoClicked(infoDialogTitle, infoDialogDescription, it) }
                visibility = View.VISIBLE
            }
        }
    }

    private fun onDayChangeInfoClicked(title: String, description: String, view: View) {
        showInfoDialog(title, description)
    }

    private fun showInfoDialog(title: String, description: String) {
        // All three info icons end here; the alert adds the shared button label, and
        // requireContext throws if the fragment is not attached.
        requireContext().showTextAlert(
            title,
            description,
            getString(ResourceIds.info_dialog_button),
        )
    }
}
