/*
 * Request body for a device login, whose six optional fields Gson writes under snake_case names.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Array fields use reference equality in the generated equals and hashCode, so two requests
 * with equal array contents are not equal.
 */
data class LoginDeviceRequest (
        @SerializedName("grant_type")
        val grantType : String? = null,
        @SerializedName("assertion")
        val assertion : String? = null,
        @SerializedName("response_types")
        val responseTypes : Array<String>? = null,
        @SerializedName("response_type")
        val responseType : String? = null,
        @SerializedName("response_mode")
        val responseMode : Array<String>? =null,
        @SerializedName("software_statement")
        val softwareStatement : String? = null
) : Serializable
