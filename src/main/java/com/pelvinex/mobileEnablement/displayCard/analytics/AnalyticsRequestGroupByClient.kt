/*
 * Pairs a list of event ids with one JSON payload.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import org.json.JSONObject

data class AnalyticsRequestGroupByClient(
    val eventIdList: List<Long>,
    val data: JSONObject
    )
