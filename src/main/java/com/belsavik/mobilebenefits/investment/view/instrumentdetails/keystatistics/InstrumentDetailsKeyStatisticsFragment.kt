/*
 * Shows key statistics for an investment instrument in a fragment whose view model is scoped to
 * the host activity. Each time the observed state carries data, the fragment takes the details
 * from it and writes one statistic per text view, with "-" standing in for an absent value. The
 * P/E info icon opens a titled explanation built from string resources.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails.keystatistics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.belsavik.mobilebenefits.R
import app.ui.binding.CardImageBinding as FragmentInstrumentdetailskeystatisticsBinding
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import app.ui.ext.formatCurrency
import app.ui.ext.formatDecimal
import app.ui.ext.showInformation
import app.ui.ext.toCompactString
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.viewBindingDelegate

class InstrumentDetailsKeyStatisticsFragment : Fragment(R.layout.fragment_instrumentdetailskeystatistics) {
    private val binding: FragmentInstrumentdetailskeystatisticsBinding by viewBindingDelegate {
        FragmentInstrumentdetailskeystatisticsBinding.bind(it)
    }
    /**
     * Scoped to the activity, so this fragment reads the same state instance as anything else in
     * that activity using this view model.
     */
    private val viewModel: InstrumentDetailsViewModel by activityViewModels()

//    -------------------------------------------------------------------------------------------------
//    Lifecycle Methods
//    -------------------------------------------------------------------------------------------------

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner ties updates to the fragment's view, so the
        // binding is only touched while that view exists.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.data != null) {
                // Assumes any non-null data is an InstrumentDetailsOverview; another type here
                // would throw at the cast.
                showDetail((state.data as InstrumentDetailsViewModel.InstrumentDetailsOverview).details)
            }
        }
    }

//    -------------------------------------------------------------------------------------------------
//    Event Handlers
//    -------------------------------------------------------------------------------------------------

    private fun showDetail(instrumentDetail: InstrumentDetail) {
        binding.amountText.setText(instrumentDetail.priorClose?.formatCurrency() ?: "-")
        binding.labelText.setText(instrumentDetail.fiftyTwoWeekHigh?.formatCurrency() ?: "-")
        binding.valueText.setText(instrumentDetail.fiftyTwoWeekLow?.formatCurrency() ?: "-")
        binding.statusText.setText(instrumentDetail.volume?.toCompactString() ?: "-")
        binding.dateText.setText(instrumentDetail.peRatio?.formatDecimal(8) ?: "-")
        // Set again on every state update, each time replacing the earlier listener.
        binding.imageviewPeratioinfo.setOnClickListener {
            showPeRatioInfo(binding, it)
        }
        binding.noteText.setText(
            if (instrumentDetail.openPrice != null && instrumentDetail.openPrice != 0.0) {
                instrumentDetail.openPrice?.formatCurrency()
            } else {
                "-"
            },
        )
        binding.detailText.setText(
            if (instrumentDetail.dividendYield != null && instrumentDetail.dividendYield != 0.0) {
                // Zero yield also shows "-"; otherwise the scaled BigDecimal's plain toString is
                // shown, not a currency or decimal format.
                instrumentDetail.dividendYield?.toScaledBigDecimal(8).toString()
            } else {
                "-"
            },
        )
    }

    private fun showPeRatioInfo(
        binding: FragmentInstrumentdetailskeystatisticsBinding,
        view: View,
    ) {
        val title = getString(R.string.pe_ratio_info_title)
        val text = getString(R.string.pe_ratio_info_message)
        binding.imageviewPeratioinfo.showInformation(title, text)
    }
}
