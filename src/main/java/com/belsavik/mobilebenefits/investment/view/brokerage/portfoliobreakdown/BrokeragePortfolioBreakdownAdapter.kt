/*
 * Binds PortfolioBreakdown entries into three-text rows: symbol, name and formatted percentage.
 * setItems and setSelectedPosition each replace their state and redraw every row, because a
 * selection change alters the alpha of all rows, not just one. The selection is held as an index
 * into the current list, and setItems leaves it unchanged.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThreeTextBinding
import app.ui.ext.formatPercent
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.PortfolioBreakdown

/**
 * Lists the holdings of the portfolio breakdown, one row per pie slice in the same order, and
 * marks the row of the selected slice. A tap reports the row's position.
 */
class BrokeragePortfolioBreakdownAdapter(
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<BrokeragePortfolioBreakdownAdapter.BreakdownViewHolder>() {

    private var items: List<PortfolioBreakdown> = emptyList()
    /**
     * NO_POSITION means no slice is selected, and every row then draws at full alpha.
     */
    private var selectedPosition: Int = RecyclerView.NO_POSITION

    fun setItems(items: List<PortfolioBreakdown>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun clearSelection() {
        setSelectedPosition(RecyclerView.NO_POSITION)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreakdownViewHolder =
        BreakdownViewHolder(ThreeTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BreakdownViewHolder, position: Int) {
        // Example: with selectedPosition 2 in a four-row list, row 2 binds with isSelected true at
        // alpha 1, while rows 0, 1 and 3 get 0.5.
        holder.bind(items[position], position == selectedPosition)
    }

    inner class BreakdownViewHolder(private val binding: ThreeTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PortfolioBreakdown, isSelected: Boolean) = with(binding) {
            textOne.text = item.symbol
            textTwo.text = item.name
            // A null percentage sets null text, so the third column shows empty.
            textThree.text = item.percentAgainstAccount?.formatPercent()
            // With a slice selected, the other rows are dimmed.
            root.alpha = if (isSelected || selectedPosition == RecyclerView.NO_POSITION) 1f else 0.5f
            // The position is read at tap time, not bind time; it is NO_POSITION when the row is
            // no longer bound to the adapter.
            root.setOnClickListener { onItemClick(bindingAdapterPosition) }
        }
    }
}
