/*
 * Carries the settings for a LinkedResource input: a required flag, a count limit and a size limit
 * as nullable Int, a Uri string, lists of allowed sources and MIME types, and two error texts.
 * Each is bound by @Json to a capitalised key.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All eight parameters default to null, so absent keys leave their properties null.
 */
@JsonClass(generateAdapter = true)
data class LinkedResourceInputJson(@Json(name = "IsLinkedResourceRequired") val isLinkedResourceRequired: Boolean? = null,
                                   @Json(name = "MaxNumberLinkedResources") val maxNumberLinkedResources: Int? = null,
                                   @Json(name = "Uri") val uri: String? = null,
                                   @Json(name = "AllowedDataSources") val allowedDataSources: List<String>? = null,
                                   @Json(name = "AllowedMimeTypes") val allowedMimeTypes: List<String>? = null,
                                   @Json(name = "MaximalFileSize") val maximalFileSize: Int? = null,
                                   @Json(name = "FileSizeErrorMessage") val fileSizeErrorMessage: String? = null,
                                   @Json(name = "FileUploadGenericErrorMessage") val fileUploadGenericErrorMessage: String? = null)
