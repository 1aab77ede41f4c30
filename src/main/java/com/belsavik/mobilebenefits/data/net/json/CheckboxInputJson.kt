/*
 * Models a JSON object whose single nullable Checked key defaults to null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckboxInputJson(
    @Json(name = "Checked") val isChecked: Boolean? = null
)
