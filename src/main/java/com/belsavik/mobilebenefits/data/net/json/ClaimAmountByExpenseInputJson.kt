/*
 * Models one JSON object that describes an amount-by-expense claim input, read and written through
 * Moshi. For each of start date, end date and category-and-type it holds a key name, a required
 * flag, a title, a default display string and a nested input object, plus a text-field input for
 * the amount. Every property is nullable and defaults to null, so a missing key leaves that
 * property null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClaimAmountByExpenseInputJson(
    @Json(name = "StartDateName")
    val startDateName: String? = null,
    @Json(name = "StartDateRequired")
    val startDateRequired: Boolean? = null,
    @Json(name = "StartDateTitle")
    val startDateTitle: String? = null,
    @Json(name = "StartDateDefaultDisplayString")
    val startDateDefaultDisplayString: String? = null,
    @Json(name = "StartDateInput")
    val startDateInput: DatePickerInputJson? = null,

    @Json(name = "EndDateName")
    val endDateName: String? = null,
    @Json(name = "EndDateRequired")
    val endDateRequired: Boolean? = null,
    @Json(name = "EndDateTitle")
    val endDateTitle: String? = null,
    @Json(name = "EndDateDefaultDisplayString")
    val endDateDefaultDisplayString: String? = null,
    @Json(name = "EndDateInput")
    val endDateInput: DatePickerInputJson? = null,

    @Json(name = "CategoryAndTypeName")
    val categoryAndTypeName: String? = null,
    @Json(name = "CategoryAndTypeRequired")
    val categoryAndTypeRequired: Boolean? = null,
    @Json(name = "CategoryAndTypeTitle")
    val categoryAndTypeTitle: String? = null,
    @Json(name = "CategoryAndTypeDefaultDisplayString")
    val categoryAndTypeDefaultDisplayString: String? = null,
    @Json(name = "CategoryAndTypeInput")
    val categoryAndTypeInput: ChooserInputJson? = null,
    @Json(name = "AmountInput")
    val amountInput: TextFieldInputJson? = null
)
