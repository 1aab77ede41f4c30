/*
 * Holds one chooser option read from JSON; every property is optional and defaults to null, and an
 * option may hold a further nested value set.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooserInputValueJson(
    @Json(name = "Selected") val selected: Boolean? = null,
    @Json(name = "Name") val name: String? = null,
    @Json(name = "Data") val data: String? = null,
    @Json(name = "ValueSet") val valueSet: ChooserInputValueSetJson? = null,
    @Json(name = "AdditionalData") val additionalData: Double? = null
)
