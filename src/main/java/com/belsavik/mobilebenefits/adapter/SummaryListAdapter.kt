/*
 * Shows a summary as a list of section headers, label-value detail rows that may carry a warning
 * icon, and edit buttons. The items are copied into one mutable list that the base adapter and
 * getItemViewType share. Each row's enum code picks a layout and holder in onCreateViewHolder, and
 * the holder casts the row back to its subtype to bind it. The header and button layouts serve as
 * the row view itself, so their roots must be a TextView and a MaterialButton respectively.
 */
package com.belsavik.mobilebenefits.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.belsavik.mobilebenefits.R
import app.auth3.ThemeColorizer
import app.ui.ext.ButtonHelper

class SummaryListAdapter(
    private val colorManager: ThemeColorizer,
    items: List<SummaryListItem>,
    private val rows: MutableList<Any> = items.toMutableList()
) : BaseItemAdapter(rows) {

    /**
     * HEADER is 0 here but 2 in the carrier adapter; codes only need to be unique within one
     * adapter.
     */
    enum class SummaryItemType(val code: Int) {
        HEADER(0),
        DEFAULT(1),
        BUTTON(2)
    }

    abstract class SummaryListItem(val type: SummaryItemType)

    data class SummaryHeaderItem(
        val label: String): SummaryListItem(SummaryItemType.HEADER)

    /**
     * value may be null, which leaves the right-hand text empty. isWarning decides whether the
     * warning icon shows.
     */
    data class SummaryDetailItem(
        val label: String,
        val value: String?,
        val isWarning: Boolean): SummaryListItem(type = SummaryItemType.DEFAULT)

    data class EditButtonItem(
        val label: String,
        val callback: () -> Unit): SummaryListItem(SummaryItemType.BUTTON)

    inner class SummaryHeaderViewHolder(
        itemView: View
    ): BaseItemAdapter.ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val summaryItem = item as SummaryListItem
            bindHeader(summaryItem)
        }

        fun bindHeader(item: SummaryListItem) {
            with(item as SummaryHeaderItem) {
                // The header layout's root view is cast directly to TextView; any other root type
                // throws ClassCastException.
                val textView = itemView as TextView
                textView.text = label
                colorManager.setCardHeaderColors(textView)
            }
        }
    }

    inner class SummaryDefaultViewHolder(
        itemView: View
    ): BaseItemAdapter.ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val summaryItem = item as SummaryListItem
            bindDefault(summaryItem)
        }

        fun bindDefault(item: SummaryListItem) {
            // After this cast, item is smart-cast to SummaryDetailItem. Any other
            // subtype throws ClassCastException here.
            item as SummaryDetailItem
            val leftView = itemView.findViewById<TextView>(R.id.leftView)!!
            leftView.text = item.label
            colorManager.setPrimaryTextColor(leftView)

            val rightView = itemView.findViewById<TextView>(R.id.rightView)!!
            rightView.text = item.value
            colorManager.setPrimaryTextColor(rightView)

            // Both branches assign visibility, so a reused row never keeps a previous row's icon.
            // GONE also removes the icon's space: for example, isWarning false hides the icon with
            // no gap left behind.
            itemView.findViewById<ImageView>(R.id.iconImageView2)!!.visibility =
                if (item.isWarning) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }

    inner class SummaryButtonViewHolder(
        itemView: View
    ): BaseItemAdapter.ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val summaryItem = item as SummaryListItem
            bindButton(summaryItem)
        }

        fun bindButton(item: SummaryListItem) {
            with(item as EditButtonItem) {
                // The whole row view is the button, so the layout root must be a MaterialButton or
                // this cast throws.
                val button = itemView as MaterialButton
                button.text = label
                colorManager.setButtonTextColor(button)
                // The click action is attached to the button view and runs this item's callback.
                ButtonHelper.setClickAction(itemView) {
                    callback()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder =
        when (viewType) {
            SummaryItemType.HEADER.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_summary_header, parent, false)
                SummaryHeaderViewHolder(view)
            }
            // For example, a SummaryDetailItem reports code 1 from getItemViewType, so it lands
            // here and gets item_summary_2 with a SummaryDefaultViewHolder.
            SummaryItemType.DEFAULT.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_summary_2, parent, false)
                SummaryDefaultViewHolder(view)
            }
            SummaryItemType.BUTTON.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_summary_button, parent, false)
                SummaryButtonViewHolder(view)
            }
            else -> {
                // Reached only by a code that no SummaryItemType value carries.
                throw IllegalStateException("Unknown summary item view type id")
            }
        }

    /**
     * Reads the same list the base class mutates, so rows added or removed through the base methods
     * keep their own view types.
     */
    override fun getItemViewType(position: Int): Int =
        (rows[position] as SummaryListItem).type.code
}
