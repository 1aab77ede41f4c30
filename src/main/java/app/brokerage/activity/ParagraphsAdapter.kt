package app.brokerage.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.ui.binding.TextPairBinding

class ParagraphsAdapter(private val paragraphs: List<Pair<String?, String?>>) :
    RecyclerView.Adapter<ParagraphsAdapter.ParagraphViewHolder>() {
    /**
     * ViewHolder for paragraph items.
     * Holds references to UI components for displaying paragraph text.
     */
    class ParagraphViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = TextPairBinding.bind(view)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ParagraphViewHolder {
        return ParagraphViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                ViewIds.PARAGRAPH_ITEM, viewGroup, false
            )
        )
    }

    override fun getItemCount() = paragraphs.size

    override fun onBindViewHolder(viewHolder: ParagraphViewHolder, position: Int) {
        with(viewHolder.binding) {
            // The first value of the pair fills the secondary text and the second fills the
            // primary text.
            paragraphs[position].first?.let {
                secondaryText.text = it
                secondaryText.visibility = View.VISIBLE
            } ?: run {
                // Views are hidden when the item has no text and shown again when a recycled
                // holder is bound to an item that has text.
                secondaryText.visibility = View.GONE
            }

            paragraphs[position].second?.let {
                primaryText.text = it
                primaryText.visibility = View.VISIBLE
            } ?: run {
                primaryText.visibility = View.GONE
            }
        }
    }
}
