/*
 * Shows a list of carrier rows of three kinds: plain carriers, a not-listed entry and section
 * headers, each with its own view type. The items are copied into one mutable list, and both the
 * base adapter and getItemViewType read that list. getItemViewType turns a row's enum into an
 * integer code. onCreateViewHolder turns that code back into a layout and a holder. The holder's
 * bind then casts the row to its subtype to fill in text, click handling or header colors.
 */
package com.belsavik.mobilebenefits.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belsavik.mobilebenefits.R
import app.auth3.ThemeColorizer
import app.ui.ext.ButtonHelper

class CarrierListAdapter(
    private val colorManager: ThemeColorizer,
    items: List<CarrierListItem>,
    private val rows: MutableList<Any> = items.toMutableList()
): BaseItemAdapter(rows) {

    /**
     * Each code is the integer view type. Codes must stay distinct, because onCreateViewHolder
     * takes the first branch that matches.
     */
    enum class CarrierItemType(val code: Int) {
        DEFAULT(0),
        NO_CARRIER(1),
        HEADER(2)
    }

    abstract class CarrierListItem(val type: CarrierItemType)

    data class CarrierItem(
        val name: String,
        val callback: () -> Unit) : CarrierListItem(type = CarrierItemType.DEFAULT)

    data class NotListedCarrierItem(
        val label: String,
        val callback: () -> Unit): CarrierListItem(type = CarrierItemType.NO_CARRIER)

    data class CarrierHeaderItem(
        val label: String): CarrierListItem(type = CarrierItemType.HEADER)

    inner class CarrierDefaultViewHolder(
        itemView: View
    ): ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val carrierItem = item as CarrierListItem
            bindCarrierItem(carrierItem)
        }

        fun bindCarrierItem(item: CarrierListItem) {
            // Any CarrierListItem subtype other than CarrierItem throws ClassCastException here.
            // Text and click action are both set on every bind, so a reused view never keeps an
            // earlier row's name or callback.
            with (item as CarrierItem) {
                // The !! throws NullPointerException if the inflated layout lacks carrierNameView.
                // Both item_carrier2 holders depend on that id.
                val textView = itemView.findViewById<TextView>(R.id.carrierNameView)!!
                textView.text = name
                ButtonHelper.setClickAction(itemView) {
                    callback()
                }
            }
        }
    }

    inner class CarrierNoCarrierViewHolder(
        itemView: View
    ): ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val carrierItem = item as CarrierListItem
            bindNoCarrierItem(carrierItem)
        }

        fun bindNoCarrierItem(item: CarrierListItem) {
            with(item as NotListedCarrierItem) {
                val textView = itemView.findViewById<TextView>(R.id.carrierNameView)!!
                textView.text = label
                ButtonHelper.setClickAction(itemView) {
                    callback()
                }
            }
        }
    }

    /**
     * Inner so that binding can use the adapter's colorManager to style the header text.
     */
    inner class CarrierHeaderViewHolder(
        itemView: View
    ): ItemViewHolder(itemView) {

        override fun bind(item: Any?) {
            val carrierHeaderItem = item as CarrierListItem
            bindCarrierHeader(carrierHeaderItem)
        }

        fun bindCarrierHeader(item: CarrierListItem) {
            with(item as CarrierHeaderItem) {
                val textView = itemView.findViewById<TextView>(R.id.carrierHeaderView)!!
                textView.text = label
                colorManager.setCardHeaderColors(textView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        when (viewType) {
            // DEFAULT and NO_CARRIER inflate the same layout but keep separate codes, so each gets
            // its own holder class. For example, a NotListedCarrierItem reports code 1 and gets a
            // CarrierNoCarrierViewHolder. Passing false to inflate takes layout parameters from
            // parent without attaching the view.
            CarrierItemType.DEFAULT.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carrier2, parent, false)
                CarrierDefaultViewHolder(view)
            }
            CarrierItemType.NO_CARRIER.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carrier2, parent, false)
                CarrierNoCarrierViewHolder(view)
            }
            CarrierItemType.HEADER.code -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_carrier_header, parent, false)
                CarrierHeaderViewHolder(view)
            }
            else -> {
                // Reached only by a view type code that no CarrierItemType value carries.
                throw IllegalStateException("Unknown carrier item view type id")
            }
        }

    /**
     * Reads the same list the base class mutates, so rows added or removed through the base methods
     * keep their own view types.
     */
    override fun getItemViewType(position: Int) = (rows[position] as CarrierListItem).type.code
}
