/*
 * Models a JSON object holding an optional nested ValueSet object, which is null when absent.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooserInputJson(
    @Json(name = "ValueSet") val valueSet: ChooserInputValueSetJson? = null
)
