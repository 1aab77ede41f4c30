package com.belsavik.mobilebenefits.appauth.login

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.browser.BrowserInfo
import app.ui.binding.IconLabelBinding

/**
 * Adapter for the browser picker list; rows are the two fixed entries followed by whatever
 * addItems appends, in insertion order.
 */
class BrowserSelectionAdapter(private val activity: Activity) : BaseAdapter() {

    // the "default browser" and "other browser" entries always come first
    private val items: MutableList<BrowserInfo> = mutableListOf(
        BrowserInfo(null, AppAuthLoginViewModel.defaultBrowser, null),
        BrowserInfo(null, AppAuthLoginViewModel.otherBrowser, null),
    )

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    /**
     * Ids are just positions, so they are not stable across addItems calls.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(
        position: Int,
        view: View?,
        parent: ViewGroup?
    ): View {
        val vh: AppAuthBrowserSelectionViewHolder
        val rowView: View
        if (view == null) {
            val layoutInflater = LayoutInflater.from(activity)
            val binding = IconLabelBinding.inflate(layoutInflater, parent, false)
            vh = AppAuthBrowserSelectionViewHolder(binding)
            rowView = vh.binding.root
            rowView.tag = vh // for later when we do fetch the ViewHolder back
        } else {
            // Recycled rows always carry the holder set when they were inflated, so this cast
            // relies on every row coming from this adapter.
            vh = view.tag as AppAuthBrowserSelectionViewHolder // we do not use the vh var above on recycled rows, get it from tag
            rowView = view
        }
        // get data from 'position' row item and set in the viewholder
        vh.bind(items[position])
        // now return the rowView
        return rowView
    }

    /**
     * Appends without removing duplicates; calling twice lists the same browsers twice, after the
     * fixed entries.
     */
    fun addItems(data: List<BrowserInfo>) {
        items.addAll(data)
        notifyDataSetChanged()
    }
}
