/*
 * A ListAdapter over RsaChallengeOptionItem. Each holder is inflated once, with the parts of the
 * shared row layout that this list does not use hidden and the theme colours applied. Binding then
 * only sets the title, subtitle, icon and click handler. DIFF treats two items as the same row
 * only when their listItem is the identical object, and as unchanged when the options are equal.
 */
package optionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ThemeColorizer
import app.rsa.model.RsaChallengeOptionItem
import app.ui.binding.ListItemOptionBinding

/**
 * The RSA challenge methods (text message, e-mail, ...) as rows with an icon, a title and a
 * subtitle; a tap hands the option to [onOptionClick].
 */
class ChallengeOptionAdapter(
    private val colorizer: ThemeColorizer,
    private val onOptionClick: (RsaChallengeOptionItem) -> Unit
) : ListAdapter<RsaChallengeOptionItem, ChallengeOptionAdapter.OptionViewHolder>(DIFF) {

    class OptionViewHolder(val binding: ListItemOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        /**
         * attachToRoot is false because RecyclerView attaches the row itself.
         */
        val binding = ListItemOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        listOf(binding.firstButton, binding.secondButton, binding.checkBox, binding.detailText, binding.footerText)
            .forEach { it.visibility = View.GONE }
        colorizer.setPrimaryTextColor(binding.titleText)
        colorizer.setSecondaryTextColor(binding.subtitleText)
        colorizer.setImageTint(binding.imageView)
        return OptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = getItem(position)
        holder.binding.titleText.text = option.title
        holder.binding.subtitleText.text = option.subtitle
        // The subtitle's visibility is set both ways on every bind because holders are recycled.
        // An empty subtitle hides the line rather than leaving a blank gap.
        holder.binding.subtitleText.visibility = if (option.subtitle.isEmpty()) View.GONE else View.VISIBLE
        // -1 marks an option without a known icon.
        if (option.imageResource == -1) {
            holder.binding.imageView.visibility = View.GONE
        } else {
            holder.binding.imageView.visibility = View.VISIBLE
            holder.binding.imageView.setImageResource(option.imageResource)
        }
        // A new listener captures this bind's option, so a recycled row never reports the option
        // it showed before.
        holder.binding.root.setOnClickListener { onOptionClick(option) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<RsaChallengeOptionItem>() {
            // Because this uses ===, an equal but newly built listItem counts as a different row,
            // so it is removed and inserted rather than updated.
            override fun areItemsTheSame(oldItem: RsaChallengeOptionItem, newItem: RsaChallengeOptionItem) =
                oldItem.listItem === newItem.listItem

            override fun areContentsTheSame(oldItem: RsaChallengeOptionItem, newItem: RsaChallengeOptionItem) =
                oldItem == newItem
        }
    }
}
