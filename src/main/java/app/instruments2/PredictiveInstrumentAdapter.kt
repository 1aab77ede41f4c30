/*
 * Lists search suggestions as icon-and-label rows. Each row is bound by position so that the first
 * row can behave differently. When showSearchIcon is set, row 0 shows its icon and runs
 * searchAction when tapped. Every other row passes its symbol to itemClickHandler.
 */
package app.instruments2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconLabelRowBinding

class PredictiveInstrumentAdapter(
    private val predictiveInstruments: List<PredictiveInstrument>,
    private val showSearchIcon: Boolean,
    private val searchAction: (() -> Unit)?,
    private val itemClickHandler: (String) -> Unit,
) : RecyclerView.Adapter<PredictiveInstrumentAdapter.PredictiveInstrumentViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PredictiveInstrumentViewHolder {
        val binding = IconLabelRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PredictiveInstrumentViewHolder(binding) // Returns new ViewHolder
    }

    inner class PredictiveInstrumentViewHolder(private val binding: IconLabelRowBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) = with(binding) {
            // Binding by index rather than by element is what lets the first row be recognised.
            val predictiveInstrument = predictiveInstruments[position]

            label.text = predictiveInstrument.displayString

            when {
                position == 0 && showSearchIcon -> {
                    icon.visibility = View.VISIBLE
                    // searchAction is nullable; if it is null, tapping row 0 does nothing.
                    root.setOnClickListener { searchAction?.invoke() }
                }
                else -> root.setOnClickListener { itemClickHandler(predictiveInstrument.symbol) }
            }
        }
    }

    override fun getItemCount() = predictiveInstruments.size

    override fun onBindViewHolder(
        holder: PredictiveInstrumentViewHolder,
        position: Int
    ) = holder.bind(position)
}
