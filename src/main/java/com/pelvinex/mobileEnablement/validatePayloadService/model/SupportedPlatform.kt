/*
 * Names one platform and its description, listed in SupportedFeature.supportivePlatforms.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedPlatform(
    val name: String,
    val description:String
)
