/*
 * With a single constant, valueOf accepts only ClaimOptionsDescriptionTextField and throws
 * IllegalArgumentException for any other string.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

enum class OnFocusChangeListenerType {
    ClaimOptionsDescriptionTextField
}
