/*
 * Base RecyclerView adapter over a mutable list supplied by the caller. Each mutating method
 * changes the list and then sends the matching notify call, so the view updates only the affected
 * rows, while subclasses create ItemViewHolder instances that receive the raw item at their
 * position.
 */
package com.belsavik.mobilebenefits.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemAdapter(private val items: MutableList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder returned by a subclass's onCreateViewHolder must be an ItemViewHolder; any
        // other type makes this cast throw ClassCastException.
        bindViewHolder(holder as ItemViewHolder, position)
    }

    open fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    open fun addItem(item: Any) {
        items.add(item)
        // After the add, the new item's index is size - 1: with 3 items before the call, row 3 is
        // announced.
        notifyItemInserted(items.size - 1)
    }

    open fun insertItem(item: Any, index: Int) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    open fun insertItems(newItems: List<Any>, startIndex: Int) {
        this.items.addAll(startIndex, newItems)
        // Adds and announces a block in one step: inserting 2 items at index 1 of a 4-item list
        // reports rows 1 and 2 as new.
        notifyItemRangeInserted(startIndex, newItems.size)
    }

    open fun removeItemAt(index: Int) {
        items.removeAt(index)
        notifyItemRemoved(index)
    }

    open fun removeItem(item: Any) {
        // Finds the first element equal to item; the item must be present, since indexOf gives -1
        // otherwise and removeAt(-1) throws.
        val itemIndex = items.indexOf(item)
        items.removeAt(itemIndex)
        notifyItemRemoved(itemIndex)
    }

    abstract inner class ItemViewHolder(view: View): RecyclerView.ViewHolder(view) {
        abstract fun bind(item: Any?)
    }
}
