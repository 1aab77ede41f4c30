/*
 * Holds a name/value pair; both fields are nullable and take defaults when omitted.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedProperty(
    val propertyTypeName: String? = "",
    val propertyTypeValue: String? = "",
)
