/*
 * Lists investment disclosures from a view model scoped to the activity. onViewCreated observes
 * disclosuresState and then asks for a load. Each emitted state toggles the loading, error and
 * empty placeholders, and a non-empty Content list is bound through a new adapter. Tapping a URL
 * disclosure asks for confirmation before opening the link in another app, while any other
 * disclosure type shows its description in an alert.
 */
package com.belsavik.mobilebenefits.investment.view.documents

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.RecyclerBinding as FragmentInvestmentdisclosuresBinding
import com.belsavik.mobilebenefits.investment.model.dto.documents.Disclosure
import com.belsavik.mobilebenefits.investment.model.dto.documents.DisclosureType
import com.belsavik.mobilebenefits.investment.viewmodel.documents.InvestmentDocumentsViewModel
import documents.DisclosureAdapter
import app.ui.ext.showTextAlert
import app.ui.ext.viewBindingDelegate as viewBinding
import app.core.ResourceIds
import app.core.ViewIds
import state.UiState

class InvestmentDisclosuresFragment : Fragment(ViewIds.fragment_investmentdisclosures) {

    companion object {
        val titleResId = ResourceIds.investment_disclosures_title
    }

    private val binding by viewBinding(FragmentInvestmentdisclosuresBinding::bind)
    /**
     * Scoped to the activity, so the loaded state is shared with other fragments of the same
     * activity and survives this fragment's view being recreated.
     */
    private val viewModel by activityViewModels<InvestmentDocumentsViewModel>()

    private fun showInfoDialog(message: String?) {
        // With a null description no dialog is shown, so the tap does nothing.
        if (message == null) return

        requireContext().showTextAlert(
            title = null,
            message = message,
            positiveText = requireContext().getString(android.R.string.ok)
        )
    }

    private fun bindUiState(uiState: UiState) {
        binding.placeholder.linearlayoutLoadingstate.isVisible = uiState is UiState.Loading
        binding.placeholder.constraintlayoutErrorstate.isVisible = uiState is UiState.Error

        // The empty-state image appears only for Content holding an empty list; null data fails
        // the == true check and leaves it hidden.
        binding.imageviewNodisclosures.isVisible =
            uiState is UiState.Content && (uiState.data as List<*>?)?.isEmpty() == true
    }

    private fun showDisclosures(disclosures: List<Disclosure>) {
        // Each call builds a new adapter, replacing the whole previous list rather than updating
        // it.
        binding.list.adapter = DisclosureAdapter(disclosures) {
            if (it.disclosureType == DisclosureType.Url) { // is it a URL or text?
                confirmOpenUrl(it.url)
            } else showInfoDialog(it.description)
        }
    }

    private fun confirmOpenUrl(url: String?) {
        // A null URL means no dialog is shown and nothing is opened.
        if (url == null) return

        requireContext().showTextAlert(
            message = getString(ResourceIds.external_link_message),
            title = getString(ResourceIds.external_link_title),
            positiveText = getString(ResourceIds.external_link_continue),
            positiveOnClickListener = { dialog, _ ->
                dialog.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            },
            negativeText = getString(ResourceIds.external_link_cancel)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.disclosuresState.observe(viewLifecycleOwner) {
            bindUiState(it)
            (it as? UiState.Content)?.data.let { value -> value as List<Disclosure>? }?.takeIf(List<*>::isNotEmpty)?.run {
                showDisclosures(this)
            }
        }

        // The load is requested after the observer is registered, and again each time the view is
        // recreated.
        viewModel.loadDisclosures()
    }
}
