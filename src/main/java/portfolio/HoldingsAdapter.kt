/*
 * Shows a fixed list of holdings in a RecyclerView, one photo-and-four-texts row each.
 * onCreateViewHolder inflates a row binding, and onBindViewHolder passes the holding at that
 * position to HoldingViewHolder.bind. bind fills the image, caption, title, amount and percent
 * change, and sends row taps to itemClickListener with that holding. The adapter reads the list as
 * given and never changes it.
 */
package portfolio

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.StringIds
import app.ui.binding.PhotoFourTextsBinding
import app.ui.ext.formatCurrency
import app.ui.ext.formatPercent
import app.ui.ext.loadImageWithPlaceholder
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding

class HoldingsAdapter(private val holdings: List<Holding>, private val itemClickListener: (Holding) -> Unit) :
        RecyclerView.Adapter<HoldingsAdapter.HoldingViewHolder>() {

    inner class HoldingViewHolder(private val binding: PhotoFourTextsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(holding: Holding) {
            val context = binding.root.context
            binding.photo.loadImageWithPlaceholder(context, holding.imageUrl)
            binding.captionText.setText(holding.caption)
            binding.titleText.setText(holding.title)
            // A null amount sets null text, so a reused row shows no earlier amount.
            binding.subtitleText.setText(holding.amount?.formatCurrency())
            // nameText gets text and color when percentChange is present, and is cleared otherwise.
            if (holding.percentChange != null) {
                val value = holding.percentChange?.toDouble()
                binding.nameText.setText(value?.formatPercent())
                // Zero counts as a rise: 0.0 gets the positive color and -1.5 gets the negative
                // one. The !! relies on the null check just above.
                val color = if (value!! < 0.0) {
                    StringIds.negativeChangeColor
                } else {
                    StringIds.positiveChangeColor
                }
                binding.nameText.setTextColor(ContextCompat.getColor(context, color))
            } else {
                // Only the text is cleared here, so the text color stays whatever an earlier bind
                // of this reused row set.
                binding.nameText.setText("")
            }
            binding.root.setOnClickListener { itemClickListener(holding) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HoldingViewHolder {
        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = PhotoFourTextsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HoldingViewHolder(binding)
    }

    override fun getItemCount(): Int = holdings.size

    override fun onBindViewHolder(holder: HoldingViewHolder, position: Int) {
        holder.bind(holdings[position])
    }
}
