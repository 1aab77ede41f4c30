/*
 * eventIds exposes the same mutable list read-only, and json serializes content again on each
 * read, so later edits to either show up.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import org.json.JSONObject

/** One upload: the ids of the events it carries and the JSON body sent to the analytics endpoint. */
class ClientAnalyticsRequest(
    val eventIdList: MutableList<Long>,
    val content: JSONObject
) {
    val eventIds: List<Long> get() = eventIdList
    val json: String get() = content.toString()
}
