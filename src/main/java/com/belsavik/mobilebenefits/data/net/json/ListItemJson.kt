/*
 * Holds one list entry read from JSON, each property under a capitalized key. Every property is
 * nullable with a null default, so any subset of keys, including none, builds an instance.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses ListItemJsonJsonAdapter for this class, so the key names
 * and property order here must stay in step with that adapter.
 */
@JsonClass(generateAdapter = true)
data class ListItemJson(
    @Json(name = "Style")
    val style: String? = null,

    @Json(name = "Content")
    val content: String? = null,

    @Json(name = "OnClick")
    val onClick: String? = null,

    @Json(name = "InputValueField")
    val inputValueField: String? = null,

    @Json(name = "Uri")
    val uri: String? = null,

    @Json(name = "Message")
    val listItemMessage: ListItemMessageJson? = null,

    @Json(name = "Phone")
    val phone: String? = null,

    @Json(name = "Email")
    val email: String? = null,

    @Json(name = "UriContentTypes")
    val uriContentTypes: List<ContentTypeJson>? = null,

    @Json(name = "ScreenTitle")
    val screenTitle: String? = null,

    @Json(name = "Lines")
    val lines: List<LineJson>? = null,

    @Json(name = "HtmlContent")
    val htmlContent: String? = null,

    @Json(name = "InputValueLine")
    val inputValueLine: Int? = null,

    @Json(name = "Input")
    val input: InputJson? = null,

    @Json(name = "DisplayStyle")
    val displayStyle: String? = null
)
