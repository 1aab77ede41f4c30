/*
 * Shows scanned claim rows as either active, tappable rows or disabled rows, each holding optional
 * claim, date, carrier and value text. The items are copied into one mutable list that the base
 * adapter and getItemViewType share. getItemViewType maps a row's enum to its code, and
 * onCreateViewHolder maps the code back to a holder. Active holders set the four texts, apply
 * colorManager colors and attach the callback. Disabled holders set only the four texts.
 */
package com.belsavik.mobilebenefits.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belsavik.mobilebenefits.R
import app.auth3.ThemeColorizer
import app.ui.ext.ButtonHelper

class SmartScanMultipleItemAdapter(
    private val colorManager: ThemeColorizer,
    items: List<MultipleItem>,
    private val rows: MutableList<Any> = items.toMutableList()
): BaseItemAdapter(rows) {

    /**
     * Codes double as view types and must stay distinct for onCreateViewHolder to tell the two
     * holders apart.
     */
    enum class MultipleItemType(val code: Int) {
        ACTIVE_ITEM(0),
        DISABLED_ITEM(1)
    }

    abstract class MultipleItem(val type: MultipleItemType)

    /**
     * All four texts are nullable; a null one leaves its TextView showing no text when bound.
     */
    data class SmartScanMultipleItemActive(
        val claim: String?,
        val date: String?,
        val carrier: String?,
        val value: String?,
        val callback: () -> Unit): MultipleItem(MultipleItemType.ACTIVE_ITEM)

    data class SmartScanMultipleItemDisabled(
        val claim: String?,
        val date: String?,
        val carrier: String?,
        val value: String?): MultipleItem(MultipleItemType.DISABLED_ITEM)

    inner class ActiveItemViewHolder(
        itemView: View
    ): BaseItemAdapter.ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val multipleItem = item as MultipleItem
            bindActiveItem(multipleItem)
        }

        fun bindActiveItem(item: MultipleItem) {
            // Any MultipleItem subtype other than SmartScanMultipleItemActive throws
            // ClassCastException here.
            with(item as SmartScanMultipleItemActive) {

                val claimView = itemView.findViewById<TextView>(R.id.claimView)!!
                claimView.text = claim
                // The claim gets the primary action color, while carrier, date and value get the
                // primary text color.
                colorManager.setPrimaryActionTextColor(claimView)

                val carrierView = itemView.findViewById<TextView>(R.id.carrierView)!!
                carrierView.text = carrier
                colorManager.setPrimaryTextColor(carrierView)

                val dateView = itemView.findViewById<TextView>(R.id.dateView)!!
                dateView.text = date
                colorManager.setPrimaryTextColor(dateView)

                val valueView = itemView.findViewById<TextView>(R.id.valueView)!!
                valueView.text = value
                colorManager.setPrimaryTextColor(valueView)

                // The click action is attached to the whole row view and invokes this item's
                // callback.
                ButtonHelper.setClickAction(itemView) {
                    callback()
                }
            }
        }
    }

    inner class DisabledItemViewHolder(
        itemView: View
    ): BaseItemAdapter.ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val multipleItem = item as MultipleItem
            bindDisabledItem(multipleItem)
        }

        fun bindDisabledItem(item: MultipleItem) {
            // Sets text only; this holder applies no colors and attaches no click action.
            with(item as SmartScanMultipleItemDisabled) {
                // Each !! throws NullPointerException if the inflated layout lacks that view id.
                val claimView = itemView.findViewById<TextView>(R.id.claimView)!!
                claimView.text = claim

                val carrierView = itemView.findViewById<TextView>(R.id.carrierView)!!
                carrierView.text = carrier

                val dateView = itemView.findViewById<TextView>(R.id.dateView)!!
                dateView.text = date

                val valueView = itemView.findViewById<TextView>(R.id.valueView)!!
                valueView.text = value
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        when (viewType) {
            MultipleItemType.ACTIVE_ITEM.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_smart_scan_active, parent, false)
                ActiveItemViewHolder(view)
            }
            // Disabled rows inflate the same layout as active ones, so both holders look up the
            // same four view ids.
            MultipleItemType.DISABLED_ITEM.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_smart_scan_active, parent, false)
                DisabledItemViewHolder(view)
            }
            else -> {
                // Reached only by a code that no MultipleItemType value carries.
                throw IllegalStateException("Unknown item type")
            }
        }

    override fun getItemViewType(position: Int) = (rows[position] as MultipleItem).type.code
}
