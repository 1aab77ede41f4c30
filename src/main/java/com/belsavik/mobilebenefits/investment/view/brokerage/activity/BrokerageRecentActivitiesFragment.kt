/*
 * Shows a card of recent brokerage transactions that switches between loading, error and content
 * panels as the view model's state changes. Each new view asks for five activities and then
 * observes the results for the view's lifetime; a content state rebuilds the list before the
 * panels are toggled. This fragment is the adapter's click listener, so tapping a transaction
 * opens its details sheet.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.belsavik.mobilebenefits.R
import app.ui.binding.MaterialCardRecyclerBinding as FragmentBrokeragerecentactivityBinding
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivitiesViewModel
import dagger.hilt.android.AndroidEntryPoint
import state.UiState
import app.ui.ext.viewBindingDelegate as viewBinding

@AndroidEntryPoint
class BrokerageRecentActivitiesFragment :
    Hilt_BrokerageRecentActivitiesFragment(R.layout.fragment_brokeragerecentactivity),
    TransactionViewHolder.TransactionClickListener {

    private val viewModel: BrokerageActivitiesViewModel by viewModels()

    private val binding by viewBinding(FragmentBrokeragerecentactivityBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so the request repeats each time the view is rebuilt.
        viewModel.loadActivities(count = 5)

        viewModel.activities.observe(viewLifecycleOwner) {
            // Only content states replace the adapter; other states leave the current list in
            // place and only change which panel is visible.
            if (it is UiState.Content) {
                @Suppress("UNCHECKED_CAST")
                showTransactions(it.data as List<AccountTransaction>?)
            }
            showUiState(it)
        }

        binding.secondaryText.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    BrokerageAllActivitiesActivity::class.java
                )
            )
        }
    }

    /**
     * For Loading, Error or Content exactly one panel is visible; any other state hides all three.
     */
    private fun showUiState(uiState: UiState) {
        binding.header.apply {
            linearlayoutLoadingstate.isVisible = uiState is UiState.Loading
            constraintlayoutErrorstate.isVisible = uiState is UiState.Error
        }
        binding.linearlayoutRecentactivitycontent.isVisible = uiState is UiState.Content
    }

    private fun showTransactions(list: List<AccountTransaction>?) {
        // A null list returns early and keeps whatever adapter was set before.
        list ?: return

        binding.recyclerView.adapter = TransactionsAdapter(
            list,
            this,
        )
    }

    override fun onTransactionClick(transaction: AccountTransaction) {
        OrderDetailsBottomSheet(transaction).showSheet(parentFragmentManager)
    }
}
