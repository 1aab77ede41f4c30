/*
 * Describes one form input as Moshi reads it: general settings such as title, style and the
 * required and disabled flags, plus one nested object for each kind of input. Every property is
 * nullable and defaults to null, so JSON that lacks any of these keys still maps.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a companion adapter class for this type, named after the
 * pattern of the adapters above.
 */
@JsonClass(generateAdapter = true)
data class InputJson(
    @Json(name = "DefaultDisplayString") val defaultDisplayString: String? = null,
    @Json(name = "Style") val style: String? = null,
    @Json(name = "Required") val required: Boolean? = null,
    @Json(name = "Disabled") val disabled: Boolean? = null,
    @Json(name = "Title") val title: String? = null,
    @Json(name = "DatePicker") val datePicker: DatePickerInputJson? = null,
    @Json(name = "Chooser") val chooser: ChooserInputJson? = null,
    @Json(name = "TextField") val textField: TextFieldInputJson? = null,
    @Json(name = "LinkedResource") val linkedResource: LinkedResourceInputJson? = null,
    @Json(name = "ClaimAmountByExpense") val claimAmountByExpenseInput: ClaimAmountByExpenseInputJson? = null,
    @Json(name = "Checkbox") val checkbox: CheckboxInputJson? = null,
    @Json(name = "DisplayStyle") val displayStyle: String? = null
)
