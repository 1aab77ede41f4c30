/*
 * Runs a paged highlights screen. Highlight records from the saved state are turned once into
 * display items, then the request headers are fetched and either the content or an error is
 * published. The current page and a last-page flag are kept in LiveData. Stepping past the final
 * item sets the flag instead of moving the page. Marking a page as viewed sends a background
 * request at most once per item.
 */
package com.belsavik.mobilebenefits.presentation.screen.highlights

import android.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth4.RequestHeaderProvider
import app.core.ResourceIds2 as ResourceIds
import app.provisioning.DalviRix
import app.provisioning.ProvisioningState
import com.belsavik.mobilebenefits.data.model.highlights.Highlight
import items.HighlightItem
import state.UiState
import com.belsavik.mobilebenefits.domain.highlights.HighlightDetails
import app.logging.Logger
import kotlinx.coroutines.launch
import api.HighlightsService

class HighlightsViewModel(
    private val headersProvider: RequestHeaderProvider,
    private val dalviRixManager: DalviRix,
    savedStateHandle: SavedStateHandle,
    private val highlightsService: HighlightsService
) : ViewModel() {

    private val lastPageReachedData = MutableLiveData(false)
    val lastPageReached: LiveData<Boolean> = lastPageReachedData

    private val pageData = MutableLiveData(0)
    val page: LiveData<Int> = pageData

    private val resultData = MutableLiveData<UiState>()
    val result: LiveData<UiState> = resultData

    /**
     * Built during construction, so whether notification highlights are kept depends on the
     * provisioning state at that moment. A missing saved-state entry gives an empty list, which
     * init reports as an error.
     */
    private val highlights = savedStateHandle.get<List<Highlight>>(
        "EXTRA_HIGHLIGHTS"
    )?.let { buildHighlightItems(it) } ?: emptyList()

    init {
        viewModelScope.launch {
            // On success, content is published only if there are items to show; a thrown exception
            // is published as the error state instead.
            runCatching { headersProvider.getAllHeaders() }.let { result ->
                result.getOrNull()?.let { headers ->
                    resultData.value = if (highlights.isEmpty()) UiState.Error(Exception("No Highlights to display"))
                    else UiState.Content(HighlightDetails(highlights, headers))
                }
                result.exceptionOrNull()?.let {
                    resultData.value = UiState.Error(it)
                }
            }
        }
    }

    private val dalviRixState: ProvisioningState.ReadyToProvision?
        get() = dalviRixManager.state.value as? ProvisioningState.ReadyToProvision

    /**
     * Callers never see the outcome; it is only logged. An unsuccessful response and a thrown
     * exception each produce their own error log.
     */
    private suspend fun markAsViewed(markAsViewedUrl: String) {
        runCatching {
            highlightsService
                .markAsViewed(
                    uri = markAsViewedUrl,
                    headers = headersProvider.getAllHeaders()
                )
        }.let {
            it.getOrNull()?.takeIf { it.isSuccessful }?.apply {
                Logger.info(HighlightsViewModel::class.simpleName, "Successfully marked as seen")
            }
            it.getOrNull()?.takeIf { !it.isSuccessful }?.apply {
                Logger.error(HighlightsViewModel::class.simpleName, "Failed to mark as seen: $message")
            }
            it.exceptionOrNull()?.let { error ->
                Logger.error(HighlightsViewModel::class.simpleName, "Failed to mark as seen: ${error.message}")
            }
        }
    }

    private fun buildHighlightItems(highlights: List<Highlight>): List<HighlightItem> {
        val elements = mutableListOf<HighlightItem>()
        highlights.forEachIndexed { index, highlight ->
            when {
                // Any template other than TEMPLATE_NOTIFICATION, including none, becomes a plain
                // item.
                highlight.templateType == null || highlight.templateType != TEMPLATE_NOTIFICATION -> {
                    // With three highlights, only index 2 gets the OK label; indices 0 and 1 get
                    // the next-button label.
                    val isLastHighlight = index == highlights.lastIndex
                    elements.add(
                        HighlightItem.Plain(
                            highlight.title,
                            highlight.text,
                            highlight.pictureUri,
                            highlight.pictureDescription,
                            if (isLastHighlight) R.string.ok else ResourceIds.nextButton
                        )
                    ).also {
                        // The URI is copied onto the item just added so that markHighlightViewed
                        // can find it by page index.
                        elements.last().markAsViewedUri = highlight.markAsViewedUri
                    }
                }
                else -> {
                    // Notification highlights are skipped unless provisioning is ready to
                    // provision, so the item list can be shorter than the source list.
                    dalviRixState?.let {
                        elements.add(
                            HighlightItem.Colored(
                                highlight.title,
                                highlight.text,
                                null,
                                highlight.pictureUri,
                                highlight.pictureDescription,
                                dalviRixManager.getDefaultColor()
                            )
                        ).also {
                            elements.last().markAsViewedUri = highlight.markAsViewedUri
                        }
                    }
                }
            }
        }
        return elements
    }

    private fun updatePage(newPage: Int) {
        // With 3 items, moving to page 3 sets the flag and leaves the page at 2; goToPage does not
        // check for negative values.
        if (newPage >= highlights.size) {
            lastPageReachedData.value = true
        } else {
            pageData.value = newPage
        }
    }

    /**
     * highlightPage must be a valid item index. The URI is cleared as soon as the request is
     * launched, so later calls for the same page send nothing, even if that request fails.
     */
    fun markHighlightViewed(highlightPage: Int) {
        highlights[highlightPage].let {
            it.markAsViewedUri?.let {
                viewModelScope.launch {
                    markAsViewed(it)
                }
                highlights[highlightPage].markAsViewedUri = null
            }
        }
    }

    fun showNextPage() {
        pageData.value?.let {
            updatePage(it + 1)
        }
    }

    fun showPreviousPage() {
        pageData.value?.let {
            // Page 0 is the lower bound; going back from it does nothing.
            if (it == 0)
                return
            updatePage(it - 1)
        }
    }

    fun goToPage(newPage: Int) {
        updatePage(newPage)
    }
}

private const val TEMPLATE_NOTIFICATION = 4
