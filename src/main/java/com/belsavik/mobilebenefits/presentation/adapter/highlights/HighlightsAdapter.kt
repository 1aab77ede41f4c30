/*
 * Binds a fixed list of highlight pages into carousel page views and turns button taps into
 * HighlightsAdapterEvent callbacks. Every bind first resets the shared parts (title, text,
 * picture, progress) before the page type sets up the buttons, since holders are recycled between
 * pages. Plain pages send Next or Done by their position; colored pages offer add-to-wallet and
 * skip, and add-to-wallet hands over a ProvisioningProgress bound to the same holder, so progress
 * and the Continue event come back through that page. Each picture request carries the headers
 * map.
 */
package com.belsavik.mobilebenefits.presentation.adapter.highlights

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth3.ThemeColorizer
import com.belsavik.mobilebenefits.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.button.MaterialButton
import dalvirix.DalviRixHelper
import items.HighlightItem

/**
 * The pages of the highlights carousel. Every button only reports an event; the screen and its view
 * model decide where the carousel goes next.
 */
class HighlightsAdapter(
    private val pages: List<HighlightItem>,
    private val headers: Map<String, String>,
    private val colorManager: ThemeColorizer,
    private val onEvent: (HighlightsAdapterEvent) -> Unit
) : RecyclerView.Adapter<HighlightsAdapter.PageViewHolder>() {

    /**
     * Looks each view up once per holder; the non-null assertions require every id in
     * item_highlight_page.
     */
    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val picture: ImageView = view.findViewById(R.id.highlightPicture)!!
        val title: TextView = view.findViewById(R.id.highlightTitle)!!
        val text: TextView = view.findViewById(R.id.highlightText)!!
        val primaryButton: MaterialButton = view.findViewById(R.id.highlightPrimaryButton)!!
        val secondaryButton: MaterialButton = view.findViewById(R.id.highlightSecondaryButton)!!
        val progress: ProgressBar = view.findViewById(R.id.highlightProgress)!!
    }

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_highlight_page, parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.title.text = page.title
        colorManager.setPrimaryTextColor(holder.title)
        holder.text.text = page.text
        colorManager.setSecondaryTextColor(holder.text)
        bindPicture(holder.picture, page)
        // Progress starts hidden on every bind; only ProvisioningProgress shows it.
        holder.progress.visibility = View.GONE

        when (page) {
            is HighlightItem.Plain -> {
                holder.primaryButton.setText(page.buttonLabel)
                holder.primaryButton.setOnClickListener {
                    // The position is captured at bind: in a three-page list only index 2 sends
                    // Done, indexes 0 and 1 send Next.
                    onEvent(if (position == pages.lastIndex) HighlightsAdapterEvent.Done else HighlightsAdapterEvent.Next)
                }
                // Hidden explicitly because a recycled holder may still show a colored page's skip
                // button.
                holder.secondaryButton.visibility = View.GONE
            }
            is HighlightItem.Colored -> {
                // A null color falls back to the page's defaultColor.
                holder.itemView.setBackgroundColor(page.color ?: page.defaultColor)
                holder.primaryButton.setText(R.string.highlight_add_to_wallet)
                holder.primaryButton.setOnClickListener {
                    // Each tap creates a fresh callback bound to this holder, so provisioning
                    // updates appear on the page that was tapped.
                    onEvent(HighlightsAdapterEvent.AddToWallet(ProvisioningProgress(holder)))
                }
                holder.secondaryButton.visibility = View.VISIBLE
                holder.secondaryButton.setText(R.string.highlight_skip)
                holder.secondaryButton.setOnClickListener { onEvent(HighlightsAdapterEvent.Skip) }
                colorManager.setButtonTextColor(holder.secondaryButton)
            }
        }
        // Runs after the when, so both page types get the raised style on top of their own button
        // setup.
        colorManager.styleRaisedButton(holder.primaryButton)
    }

    /**
     * The picture is loaded with the same request headers as the app's other calls; a page without
     * a picture shows none.
     */
    private fun bindPicture(view: ImageView, page: HighlightItem) {
        val uri = page.pictureUri
        // Null and empty are treated alike: the image is hidden and no request is made.
        if (uri.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.contentDescription = page.pictureDescription
        // A new header set is built on every bind from each entry of headers.
        val lazyHeaders = LazyHeaders.Builder()
        headers.forEach { (name, value) -> lazyHeaders.addHeader(name, value) }
        // Glide ties the request to the view, so loading into a recycled view replaces its earlier
        // request.
        Glide.with(view).load(GlideUrl(uri, lazyHeaders.build())).into(view)
    }

    /**
     * Shows progress while the card is being added, and moves on once it was added.
     */
    private inner class ProvisioningProgress(private val holder: PageViewHolder) : DalviRixHelper.ProvisioningCallback {
        override fun onAuthenticatingUser(isAuthenticating: Boolean) {
            // The bar is visible only while authentication is in progress.
            holder.progress.visibility = if (isAuthenticating) View.VISIBLE else View.GONE
        }

        override fun onProvisioningCard(success: Boolean) {
            holder.progress.visibility = View.GONE
            // A failed provisioning only hides progress; no event is sent, so the carousel stays
            // on this page.
            if (success) onEvent(HighlightsAdapterEvent.Continue)
        }
    }
}
