/*
 * Moshi-serializable flag pairing a string key with a boolean value.
 */
package com.belsavik.core.global.featureflag.model.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureFlag(
    val key: String,
    val value: Boolean,
)
