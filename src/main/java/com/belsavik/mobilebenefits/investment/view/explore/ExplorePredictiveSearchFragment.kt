/*
 * Fills the fragment's RecyclerView root with predictive search suggestions. Tapping one opens
 * InstrumentDetailsActivity with its symbol. Queries of three or more characters are shown as a
 * leading entry built from the query itself.
 */
package com.belsavik.mobilebenefits.investment.view.explore

import android.content.Intent
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.instruments2.PredictiveInstrument
import app.instruments2.PredictiveInstrumentAdapter
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity

class ExplorePredictiveSearchFragment : Fragment(ViewIds.fragment_explorepredictivesearch) {

    companion object {
        fun create() = ExplorePredictiveSearchFragment()
    }

    var query = ""

    /**
     * Handed unchanged to each new PredictiveInstrumentAdapter.
     */
    var callback: (() -> Unit)? = null

    private var predictiveInstruments: List<PredictiveInstrument?> = emptyList()
    private val onInstrumentClick: (String) -> Unit = { symbol ->
        val intent = Intent(requireContext(), InstrumentDetailsActivity::class.java)
        intent.putExtra("KEY_INSTRUMENT_SYMBOL", symbol)
        startActivity(intent)
    }

    fun showResults(value: List<PredictiveInstrument?>) {
        // Queries of three or more characters are offered as the first entry
        val isPrefixedByQuery = (query.length >= 3)
        val list =
            if (isPrefixedByQuery)
                // Example: query "app" gives [entry("app"), …value]. Query "ap" gives just the
                // value items. Query text serves as both display span and symbol.
                listOf(PredictiveInstrument(SpannableString(query), query)) + value.map { it as PredictiveInstrument }
            else value.map { it as PredictiveInstrument }
        (view as? RecyclerView)?.adapter = PredictiveInstrumentAdapter(
            list,
            isPrefixedByQuery,
            callback
        ) { symbol ->
            onInstrumentClick(symbol)
        }
        predictiveInstruments = value
    }
}
