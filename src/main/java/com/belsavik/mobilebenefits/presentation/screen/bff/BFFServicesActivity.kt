/*
 * Shows the BFF service status and the Welrorel protection status on one card. onCreate asks the
 * view model for a protection message using the injected provider's flag. Only when that message
 * is non-null does the activity observe the view model's UiState and render loading, content or
 * error, and otherwise it shows a fixed unavailable text. bindStatus then fills the Welrorel
 * label, colour and message from the view model's flag in every case.
 */
package com.belsavik.mobilebenefits.presentation.screen.bff

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.CardSummaryBinding
import javax.inject.Inject
import app.auth4.WelrorelProtectionProvider
import app.core.ColorIds
import app.core.StringIds
import state.UiState
import app.auth3.ThemeColorizer
import app.ui.ext.ActivityUtils

@AndroidEntryPoint
class BFFServicesActivity : Hilt_BFFServicesActivity() {

    @Inject
    internal lateinit var colorManager: ThemeColorizer

    @Inject
    internal lateinit var welrorelProtectionProvider: WelrorelProtectionProvider

    private val viewModel: BFFViewModel by viewModels()

    /**
     * Inflated on first use in onCreate, with no locking because it is only touched on the main
     * thread.
     */
    private val binding: CardSummaryBinding by lazy(LazyThreadSafetyMode.NONE) {
        CardSummaryBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ActivityUtils.setupToolbar(
            this,
            colorManager,
            StringIds.bff_services_title
        )
        // This flag comes from the injected provider, while bindStatus reads the view model's own
        // flag from the feature flag manager, so the two come from separate sources.
        val isWelrorelProtectionEnabled = welrorelProtectionProvider.isEnabled()
        val protectionMessage = viewModel.getProtectionMessage(isWelrorelProtectionEnabled)
        if (protectionMessage != null) {
            // LiveData replays its latest value to a new observer, so the Loading state set in the
            // view model's init is rendered even though it was posted before this call.
            viewModel.state.observe(this) { state ->
                when (state) {
                    is UiState.Loading -> {
                        showLoadingState()
                    }
                    is UiState.Content -> {
                        // The cast holds because BFFViewModel only posts Content with a String.
                        showHealthyState(state.data as String)
                    }
                    is UiState.Error -> {
                        showErrorState(state.error)
                    }
                }
            }
        } else {
            // The view model still fetches in its init, but the result is never observed on this
            // branch.
            showUnavailableState()
        }
        // Runs on both branches, so the Welrorel label and colour show even when the service is
        // unavailable.
        bindStatus()
    }

    private fun bindStatus() {
        val healthyLabel = getString(StringIds.bff_status_healthy)
        val healthyColor = ContextCompat.getColor(this, ColorIds.status_healthy)
        val unhealthyLabel = getString(StringIds.bff_status_unhealthy)
        val unhealthyColor = ContextCompat.getColor(this, ColorIds.status_unhealthy)
        binding.amountText.text = if (viewModel.isWelrorelProtectionEnabled()) {
            healthyLabel
        } else {
            unhealthyLabel
        }
        binding.amountText.setTextColor(if (viewModel.isWelrorelProtectionEnabled()) {
            healthyColor
        } else {
            unhealthyColor
        })
        binding.subtitleText.text = viewModel.getWelrorelMessage()
    }

    private fun showErrorState(error: Throwable?) {
        binding.imageContainer.visibility = View.GONE
        // A null error or a null message leaves the status text empty.
        binding.statusText.text = error?.message
        binding.noteText.text = getString(StringIds.bff_status_unhealthy)
        binding.noteText.setTextColor(ContextCompat.getColor(this, ColorIds.status_unhealthy))
    }

    private fun showLoadingState() {
        binding.imageContainer.visibility = View.VISIBLE
    }

    private fun showHealthyState(healthyString: String) {
        binding.imageContainer.visibility = View.GONE
        binding.statusText.text = healthyString
        binding.noteText.text = getString(StringIds.bff_status_healthy)
        binding.noteText.setTextColor(ContextCompat.getColor(this, ColorIds.status_healthy))
    }

    private fun showUnavailableState() {
        binding.statusText.text = getString(StringIds.bff_unavailable)
        binding.noteText.text = getString(StringIds.bff_status_unhealthy)
        binding.noteText.setTextColor(ContextCompat.getColor(this, ColorIds.status_unhealthy))
    }
}
