/*
 * Shows an instrument's description, sector and website entry, taken from the view model that this
 * fragment shares with its activity. onViewCreated observes the view model's state. Each overview
 * it receives fills the text views, shows or hides the website row, and attaches click listeners.
 * The collapsed and expanded text views hold the same description, and the toggle swaps which one
 * is visible. Tapping the website text asks for confirmation before opening the URL in a browser.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails.about

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.CardDetailBinding as FragmentInstrumentdetailsaboutBinding
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import app.core.ResourceIds2
import app.core.ViewIds
import app.ui.ext.showTextAlert
import app.ui.ext.viewBindingDelegate

class InstrumentDetailsAboutFragment : Fragment(ViewIds.fragmentInstrumentDetailsAbout) {
    private val binding by viewBindingDelegate(FragmentInstrumentdetailsaboutBinding::bind)

    /**
     * activityViewModels gives this fragment the same view model instance as its activity and any
     * sibling fragments, so state loaded elsewhere appears here.
     */
    private val viewModel: InstrumentDetailsViewModel by activityViewModels()

    private fun populateDetail(detail: InstrumentDetail) {
        binding.textviewCollapsedabouttext.text = detail.description
        binding.textviewExpandedabouttext.text = detail.description
        binding.titleText.text = detail.sector
        binding.dateText.text = getString(ResourceIds2.websiteFormat).format(detail.name)

        // The check is posted because the text view's layout is only ready after measurement;
        // reading it immediately could find no layout.
        binding.textviewCollapsedabouttext.post { updateEllipsisToggle() }
    }

    // The expand toggle is only shown when the collapsed text is truncated.
    private fun updateEllipsisToggle() {
        val layout = binding.textviewCollapsedabouttext.layout
        // Truncation appears on the last line the view lays out, so a non-zero ellipsis count
        // there means the description was cut.
        val isEllipsized =
            layout.getEllipsisCount(layout.lineCount - 1) > 0
        binding.statusText.visibility = if (isEllipsized) View.VISIBLE else View.GONE
    }

    private fun updateWebsiteVisibility(detail: InstrumentDetail) {
        binding.constraintlayoutInstrumentwebsite.visibility =
            if (detail.url.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun wireToggle() {
        binding.statusText.setOnClickListener { toggleExpanded(it) }
    }

    private fun toggleExpanded(anchor: View) {
        // Each view's visibility is inverted on its own, so they stay opposite only if exactly one
        // starts visible.
        binding.textviewCollapsedabouttext.visibility =
            if (binding.textviewCollapsedabouttext.isVisible) View.GONE else View.VISIBLE
        binding.textviewExpandedabouttext.visibility =
            if (binding.textviewExpandedabouttext.isVisible) View.GONE else View.VISIBLE

        // The label is chosen after the swap: once the collapsed view is visible again, the button
        // offers "show more".
        binding.statusText.text = if (binding.textviewCollapsedabouttext.isVisible)
            getString(ResourceIds2.showMore)
        else
            getString(ResourceIds2.showLess)
    }

    private fun wireWebsiteClick(detail: InstrumentDetail) {
        binding.dateText.setOnClickListener { onWebsiteClicked(detail, it) }
    }

    private fun onWebsiteClicked(detail: InstrumentDetail, anchor: View) {
        showWebsiteDialog(detail.url)
    }

    private fun showWebsiteDialog(url: String?) {
        // A null URL shows no dialog.
        url?.let {
            requireContext().showTextAlert(
                getString(ResourceIds2.websiteDialogTitle),
                getString(ResourceIds2.websiteDialogMessage),
                getString(ResourceIds2.websiteDialogConfirm),
                { dialog, which -> openWebsite(url, dialog, which) },
                getString(ResourceIds2.websiteDialogCancel)
            )
        }
    }

    private fun openWebsite(
        url: String,
        dialog: DialogInterface,
        which: Int
    ) {
        // The dialog is dismissed before the browser intent is launched.
        dialog.dismiss()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null data value makes the cast yield null, which skips the update. Each emission sets
        // the click listeners again, replacing the earlier ones.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (state.data as InstrumentDetailsViewModel.InstrumentDetailsOverview?)?.let { response ->
                populateDetail(response.details)
                updateWebsiteVisibility(response.details)
                wireToggle()
                wireWebsiteClick(response.details)
            }
        }
    }
}
