package com.belsavik.mobilebenefits.domain.highlights

import items.HighlightItem

/**
 * What the highlights screen shows: its pages, and the request headers the pictures are loaded
 * with.
 */
data class HighlightDetails(
    val pages: List<HighlightItem>,
    val headers: Map<String, String>
)
