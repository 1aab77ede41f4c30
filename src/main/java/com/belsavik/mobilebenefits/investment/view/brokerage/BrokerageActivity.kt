/*
 * Shows a brokerage account screen whose look follows the view model's UI state, observed from
 * onCreate. Loading shows the progress bar. Content hides it, picks the empty or dashboard layout,
 * binds the masked account number and the navigation buttons, then adds the content view into the
 * top frame. Error shows a dialog that can't be cancelled and finishes the activity when its
 * action is tapped.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import app.auth3.ThemeColorizer
import app.core.ResourceIds
import app.core.ViewIds
import app.ui.binding.BrokerageContentBinding
import app.ui.binding.ScreenHeaderFooterBinding
import app.ui.ext.ActivityUtils
import com.belsavik.mobilebenefits.dialog.SingleActionDialogFragment
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDocumentsActivity
import com.belsavik.mobilebenefits.investment.view.explore.ExploreActivity
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.BrokerageViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import state.UiState
import overview.OverviewContent as BrokerageAccountOverview

@AndroidEntryPoint
class BrokerageActivity : Hilt_BrokerageActivity() {
    @Inject
    lateinit var colorManager: ThemeColorizer
    private val viewModel: BrokerageViewModel by viewModels()

    /**
     * The header/footer layout is the activity's root view, and the content layout is attached to
     * its top frame only once content arrives.
     */
    private val layoutBinding: ScreenHeaderFooterBinding by lazy(LazyThreadSafetyMode.NONE) {
        ScreenHeaderFooterBinding.inflate(layoutInflater)
    }
    private val contentBinding: BrokerageContentBinding by lazy(LazyThreadSafetyMode.NONE) {
        BrokerageContentBinding.inflate(layoutInflater)
    }

    private fun showLoading() {
        layoutBinding.progressBar.visibility = View.VISIBLE
    }
    private fun showError() {
        layoutBinding.progressBar.visibility = View.GONE
        showErrorDialog(getString(ResourceIds.DEFAULT_ERROR_MESSAGE))
    }

    /**
     * A null overview only hides the progress bar, so nothing else appears on screen.
     */
    private fun showDetails(brokerageDetails: BrokerageAccountOverview?) {
        layoutBinding.progressBar.visibility = View.GONE
        brokerageDetails?.let {
            // Check to see which empty state to show
            if (it.hasAccounts()) {
                // User has one or more accounts
                hideEmptyState()
            } else {
                // User doesn't have any accounts
                showEmptyState()
            }
            // Show account info
            bindAccountNumber(it.accountNumber())
            layoutBinding.frameTop.addView(contentBinding.root)
            bindOpenExploreAction()
        }
    }

    private fun bindOpenExploreAction() {
        contentBinding.exploreButton.setOnClickListener {
            val intent = Intent(this, ExploreActivity::class.java)
            startActivity(intent)
        }
    }

    private fun hideEmptyState() {
        contentBinding.emptyState.root.visibility = View.GONE
        // Passing contentFrame as the parent attaches the dashboard layout to it straight away, so
        // no addView call is needed.
        layoutInflater.inflate(ViewIds.BROKERAGE_DASHBOARD, contentBinding.contentFrame)
    }

    private fun showErrorDialog(errorMessage: String) {
        val errorDialog = SingleActionDialogFragment().apply {
            configure(
                ResourceIds.ERROR_TITLE,
                errorMessage
            ) { _, _ ->
                finish()
            }
            // Back and outside taps can't dismiss the dialog, so its single action, which finishes
            // the activity, is the only way out.
            isCancelable = false
        }
        supportFragmentManager.beginTransaction()
            .add(errorDialog, "Dialog")
            .commit()
    }

    private fun showEmptyState() {
        contentBinding.emptyState.root.visibility = View.VISIBLE
    }

    private fun bindAccountNumber(accountNumber: String?) {
        contentBinding.accountInfo.apply {
            // Add the X- only show last four digits of account number to user
            val account = "${getString(ResourceIds.ACCOUNT_LABEL)} X${accountNumber?.takeLast(4)}"
            accountNumberText.text = account
            infoButton.setOnClickListener {
                AlertDialog.Builder(it.context).apply {
                    setTitle(getString(ResourceIds.ACCOUNT_LABEL))
                    // The info dialog shows the full, unmasked account number.
                    setMessage(accountNumber)
                    setPositiveButton(ResourceIds.OK_BUTTON, null)
                    show()
                }
            }
            documentsButton.setOnClickListener {
                // The outer activity is named explicitly because this block's receiver is the
                // accountInfo binding, not the activity.
                startActivity(Intent(this@BrokerageActivity, InvestmentDocumentsActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutBinding.root)
        ActivityUtils.setupToolbar(this, colorManager, ResourceIds.TITLE)
        // Observation starts after the root view is set, so state callbacks can reach the progress
        // bar and top frame.
        observeFlows()
    }

    private fun observeFlows() {
        // The activity is the lifecycle owner, so updates arrive only while it is active, and
        // Content data is cast to the overview type.
        viewModel.state.observe(this, { state ->
            when (state) {
                is UiState.Loading -> showLoading()
                is UiState.Content -> showDetails(state.data as BrokerageAccountOverview?)
                is UiState.Error -> showError()
            }
        })
    }
}
