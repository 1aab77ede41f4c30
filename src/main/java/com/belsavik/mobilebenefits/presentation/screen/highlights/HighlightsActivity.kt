/*
 * Shows a paged set of highlights that HighlightsViewModel loads, and closes when loading fails,
 * when the view model reports the last page as reached, or when the image button is tapped. The
 * view model owns the current page. Swipes report it through pageChangeCallback, adapter buttons
 * and back presses ask the view model to move, and its page LiveData sets the ViewPager2 position.
 * The adapter, tab indicators and button visibility are set up only after a successful load
 * arrives through result. onCreate must set the layout before observeViewModel runs, since the
 * observers write to the binding.
 */
package com.belsavik.mobilebenefits.presentation.screen.highlights

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.auth3.ThemeColorizer
import app.core.ViewIds
import app.navigation.AnalyticsManager
import app.ui.binding.TabPagerBinding
import dalvirix.DalviRixHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.belsavik.mobilebenefits.domain.highlights.HighlightDetails
import com.belsavik.mobilebenefits.presentation.adapter.highlights.HighlightsAdapter
import com.belsavik.mobilebenefits.presentation.adapter.highlights.HighlightsAdapterEvent
import state.UiState
import app.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class HighlightsActivity : Hilt_HighlightsActivity() {

    @Inject lateinit var analyticsTracker: AnalyticsManager
    @Inject lateinit var addToSamsungWalletUseCase: DalviRixHelper
    @Inject lateinit var colorManager: ThemeColorizer

    private val binding by lazy(LazyThreadSafetyMode.NONE) { TabPagerBinding.inflate(layoutInflater) }
    private val viewModel: HighlightsViewModel by viewModels()

    /**
     * Each selected page is reported to the view model twice: once as the current page and once to
     * mark it as viewed.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.goToPage(position)
            viewModel.markHighlightViewed(position)
        }
    }

    private fun observeViewModel() {
        viewModel.page.observe(this) { page -> binding.viewPager.currentItem = page }
        viewModel.result.observe(this) { result ->
            // Any state other than a successful load closes the screen
            if (result is UiState.Content) {
                (result.data as? HighlightDetails)?.let { bindHighlights(it) }
            } else {
                // Only an Error carries a message to log. For any other non-content state, the
                // logged message is null.
                Logger.error(HighlightsActivity::class.simpleName, (result as? UiState.Error)?.error?.message)
                finish()
            }
        }
        viewModel.lastPageReached.observe(this) { if (it) finish() }
        // This enabled callback replaces the default back handling, so a back press asks the view
        // model for the previous page instead of closing the screen.
        onBackPressedDispatcher.addCallback { viewModel.showPreviousPage() }
    }

    private fun bindHighlights(highlightDetails: HighlightDetails) {
        binding.viewPager.adapter =
            HighlightsAdapter(
                highlightDetails.pages,
                highlightDetails.headers,
                colorManager,
                ::handleAdapterEvent
            )
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // With a single page, no tab indicators are attached and the image button keeps its layout
        // visibility. With two or more pages, each page gets a custom tab view and the button is
        // shown.
        if (highlightDetails.pages.size > 1) {
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
                tab.customView = layoutInflater.inflate(ViewIds.tabItem, null)
            }.attach()
            binding.imageButton.isVisible = true
        }
    }

    private fun handleAdapterEvent(event: HighlightsAdapterEvent) {
        // Next, Skip, Done and Continue all advance one page. Only AddToWallet bypasses the view
        // model, passing this activity and the event's provider to the injected helper.
        when (event) {
            HighlightsAdapterEvent.Next -> viewModel.showNextPage()
            HighlightsAdapterEvent.Skip -> viewModel.showNextPage()
            HighlightsAdapterEvent.Done -> viewModel.showNextPage()
            HighlightsAdapterEvent.Continue -> viewModel.showNextPage()
            is HighlightsAdapterEvent.AddToWallet -> addToSamsungWalletUseCase.addCardToWallet(
                this,
                event.provider
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The image button closes the screen directly, without going through the view model.
        binding.imageButton.setOnClickListener { finish() }
        observeViewModel()
    }

}
