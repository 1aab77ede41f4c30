/*
 * Names eleven view-building kinds; the trailing comma after CustomText is legal Kotlin.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

enum class ListItemViewBuilderType {
    Unspecified,
    Actions,
    Lines,
    HtmlContent,
    TextFieldInput,
    DatePickerInput,
    ChooserInput,
    ClaimAmountByExpenseInput,
    CheckboxInput,
    AttributedLine,
    CustomText,
}
