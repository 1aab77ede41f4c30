/*
 * One error entry: a required location with a nullable message, Serializable for nesting in
 * APIErrorDetail.
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

import java.io.Serializable

data class ErrorMessage(
    val message: String?,
    val location: String,
) : Serializable
