/*
 * Describes one feature by code and description, with the platforms that support it.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedFeature(
    val description: String,
    val code: String,
    val supportivePlatforms: List<SupportedPlatform>
)
