/*
 * Shows a list of filtered instruments in a RecyclerView, one photo-and-texts row each.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder hands the instrument at that
 * position to the holder's bind. bind sets the click handler, the image, the highlighted name and
 * symbol, the price, and an active or dimmed style. The list and the search text are set at
 * construction, and the adapter has no method to change them.
 */
package app.instruments2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.R
import app.ui.binding.PhotoTextsBinding
import app.ui.ext.formatCurrency
import app.ui.ext.highlightMatches
import app.ui.ext.loadImageWithPlaceholder
import com.belsavik.mobilebenefits.investment.model.dto.explore.FilteredInstrument
import com.belsavik.mobilebenefits.investment.model.dto.explore.InstrumentStatus

class FilteredInstrumentAdapter(
    private val mainInstruments: List<FilteredInstrument>,
    private val searchValue: String,
    private val itemClickHandler: (FilteredInstrument) -> Unit
) : RecyclerView.Adapter<FilteredInstrumentAdapter.MainInstrumentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MainInstrumentViewHolder {
        // attachToParent is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        val binding = PhotoTextsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MainInstrumentViewHolder(binding) // Returns new ViewHolder
    }

    inner class MainInstrumentViewHolder(private val binding: PhotoTextsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(mainInstrument: FilteredInstrument) = with(binding) {

            // The listener is set again on each bind, so a recycled row reports the instrument it
            // shows now, not the one it showed before.
            root.setOnClickListener {
                itemClickHandler(mainInstrument)
            }

            photo.loadImageWithPlaceholder(
                itemView.context,
                mainInstrument.imageUrl
            )

            // A null name or symbol sets null text, which clears the view rather than leaving a
            // recycled row's old text.
            subtitleText.text = mainInstrument.name?.highlightMatches(searchValue)
            captionText.text = mainInstrument.symbol?.highlightMatches(searchValue)

            // A missing price shows a dash.
            titleText.text = mainInstrument.marketPrice?.formatCurrency() ?: "-"

            // Both branches set every alpha and the background, so a row recycled from a dimmed
            // item is restored when it shows an active one.
            if (mainInstrument.status == InstrumentStatus.Active) {
                applyNormalStyle(binding)
            } else {
                applyDimmedStyle(binding)
            }

        }
    }

    override fun getItemCount() = mainInstruments.size


    override fun onBindViewHolder(
        holder: MainInstrumentViewHolder,
        position: Int
    ) = holder.bind(mainInstruments[position])

    /**
     * Any status other than Active gets half alpha on the three texts and the dimmed background.
     */
    private fun applyDimmedStyle(binding: PhotoTextsBinding) {
        binding.subtitleText.alpha = 0.5f
        binding.captionText.alpha = 0.5f
        binding.titleText.alpha = 0.5f
        binding.root.setBackgroundResource(R.drawable.rounded_top_bottom_dimmed)
    }

    private fun applyNormalStyle(binding: PhotoTextsBinding) {
        binding.subtitleText.alpha = 1.0f
        binding.captionText.alpha = 1.0f
        binding.titleText.alpha = 1.0f
        binding.root.setBackgroundResource(R.drawable.rounded_top_bottom_normal)
    }
}
