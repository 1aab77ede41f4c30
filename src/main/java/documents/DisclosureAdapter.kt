/*
 * Shows a fixed list of Disclosure items as icon-and-title rows in a RecyclerView and reports a
 * tapped row's Disclosure to the callback given at construction. The adapter hands that callback
 * to each view holder it creates.
 */
package documents

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextItemBinding
import com.belsavik.mobilebenefits.investment.model.dto.documents.Disclosure
import com.belsavik.mobilebenefits.investment.model.dto.documents.DisclosureType

class DisclosureAdapter(
    private val disclosures: List<Disclosure>,
    private val onDisclosureSelected: (disclosure: Disclosure) -> Unit
) : RecyclerView.Adapter<DisclosureAdapter.DisclosureViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder =
        DisclosureViewHolder(parent, onDisclosureSelected)

    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
        holder.bindDisclosure(disclosures[position])
    }

    override fun getItemCount(): Int = disclosures.size

    class DisclosureViewHolder(
        parent: ViewGroup,
        private val onDisclosureSelected: (disclosure: Disclosure) -> Unit
    ) : RecyclerView.ViewHolder(
        IconTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        /**
         * Binds to the row root already inflated in the superclass constructor call, so no second
         * layout is inflated.
         */
        private val binding = IconTextItemBinding.bind(itemView)

        fun bindDisclosure(disclosure: Disclosure) = with(binding) {
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows.
            root.setOnClickListener { notifySelected(disclosure) }
            titleText.text = disclosure.displayName
            // The icon shows only for Url disclosures; every other type hides it with GONE, which
            // also frees its space.
            iconView.visibility = if (disclosure.disclosureType == DisclosureType.Url) View.VISIBLE else View.GONE
        }

        private fun notifySelected(disclosure: Disclosure) {
            onDisclosureSelected.invoke(disclosure)
        }
    }
}
