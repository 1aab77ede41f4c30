/*
 * Shows a brokerage account's transactions as a paged list, with filter buttons in a footer. A
 * view model shared with the host activity supplies pages through LiveData, and each Content
 * state's PagingData is submitted to the adapter. The adapter's load states decide whether the
 * progress bar, the list or the empty layout is shown, and whether an error alert appears. Filter
 * selections go to the view model, and the two date buttons limit each other. Tapping a
 * transaction opens a details bottom sheet.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import app.core.ResourceIds2
import state.UiState
import app.core.ViewIds
import app.ui.ext.showAlert
import app.ui.ext.viewBindingDelegate as viewBinding
import app.ui.binding.LinearButtonListBinding as FragmentBrokerageviewallactivitiesBinding
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.ui.BrokerageFilterButton
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity.BrokerageActivitiesViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BrokerageAllActivitiesFragment :
    Fragment(ViewIds.fragmentBrokerageviewallactivities),
    TransactionViewHolder.TransactionClickListener {
    /**
     * Scoped to the host activity, so the filter and page state live in the activity's view model
     * rather than in this fragment.
     */
    private val viewModel by activityViewModels<BrokerageActivitiesViewModel>()

    private val viewAllTransactionsBinding by viewBinding { FragmentBrokerageviewallactivitiesBinding.bind(it) }

    /**
     * Created once per fragment instance, with this fragment as the click listener, and attached
     * again each time onViewCreated builds a view.
     */
    private val transactionAdapter = TransactionAdapter(this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView gets the wrapper from createFooterAdapter, not transactionAdapter
        // itself, so the notifyDataSetChanged call in observeViewState reaches that wrapper.
        viewAllTransactionsBinding.recyclerviewAccounttransactions.adapter = transactionAdapter.createFooterAdapter()
        viewAllTransactionsBinding.button.setOnClickListener { resetFilters() }

        observeTransactions()
        observeViewState()
        setupFilters()
    }

    private fun observeViewState() {
        // States other than Content are ignored, so the last submitted list stays on screen.
        viewModel.pages.observe(viewLifecycleOwner) { state ->
            if (state is UiState.Content) {
                // submitData is a suspend function, so it runs in a coroutine tied to the view's
                // lifecycle.
                viewLifecycleOwner.lifecycleScope.launch {
                    @Suppress("UNCHECKED_CAST")
                    transactionAdapter.submitData(state.data as PagingData<AccountTransaction>? ?: PagingData.empty())
                    viewAllTransactionsBinding.recyclerviewAccounttransactions.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun resetFilters() {
        // Only BrokerageFilterButton children of the container are cleared. The view model is
        // reset afterwards.
        viewAllTransactionsBinding.footer.linearlayoutFiltercontainer.children.forEach { view ->
            if (view is BrokerageFilterButton<*>) {
                view.clearSelection()
            }
        }

        viewModel.resetFilters()
    }

    private fun setupFilters() {
        val footer = viewAllTransactionsBinding.footer

        footer.statusFilterButton.setOnFilterSelectedListener(viewModel::setOrderStatus)
        footer.transactionTypeFilterButton.setOnFilterSelectedListener(viewModel::setTransactionType)

        val startDateFilterButton = footer.dateFilterButton

        // An end constraint of the current time keeps future dates out.
        startDateFilterButton.setConstraints(endConstraint = System.currentTimeMillis())
        startDateFilterButton.setOnFilterSelectedListener { date ->
            // 86_400_000 ms is one day
            footer.secondDateFilterButton.setConstraints(startConstraint = date?.plus(86_400_000))
            viewModel.setStartDate(date)
        }
        footer.secondDateFilterButton.setConstraints(endConstraint = System.currentTimeMillis())
        footer.secondDateFilterButton.setOnFilterSelectedListener { date ->
            startDateFilterButton.setConstraints(endConstraint = date?.minus(86_400_000))
            viewModel.setEndDate(date)
        }
        footer.primaryButton.setOnClickListener { resetFilters() }
    }

    private fun observeTransactions() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return.
            // collectLatest drops the handling of an older state when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                transactionAdapter.loadStateFlow.collectLatest { loadState ->

                    with(viewAllTransactionsBinding) {
                        progressbarInitialload.isVisible = loadState.refresh is LoadState.Loading
                        recyclerviewAccounttransactions.isVisible = loadState.refresh !is LoadState.Loading
                        // The empty layout shows only when loading has finished, the end of paging
                        // has been reached and there are no items. With zero items but more pages
                        // left, it stays hidden.
                        contentLayout.isVisible =
                            loadState.source.refresh is LoadState.NotLoading &&
                            loadState.append.endOfPaginationReached &&
                            transactionAdapter.itemCount == 0
                    }

                    val error =
                        when {
                            // An append error is chosen over a refresh error. The alert always
                            // uses fixed strings, never the error's text.
                            loadState.append is LoadState.Error -> (loadState.append as LoadState.Error).error
                            loadState.refresh is LoadState.Error -> (loadState.refresh as LoadState.Error).error
                            else -> null
                        }
                    if (error != null) {
                        requireContext().showAlert(
                            ResourceIds2.errorTitle,
                            ResourceIds2.errorMessage,
                            android.R.string.ok,
                        )
                    }
                }
            }
        }
    }

    override fun onTransactionClick(transaction: AccountTransaction) {
        // Opened on the parent fragment manager with the tapped transaction.
        OrderDetailsBottomSheet(transaction).showSheet(parentFragmentManager)
    }

    companion object
}
