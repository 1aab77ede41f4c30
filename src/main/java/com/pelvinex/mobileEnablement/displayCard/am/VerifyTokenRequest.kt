/*
 * Carries a token, a nonce and a package name, which Gson writes under the same JSON key names.
 */
package com.pelvinex.mobileEnablement.displayCard.am

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VerifyTokenRequest(@SerializedName("token") val token: String, @SerializedName("nonce") val nonce: String, @SerializedName("packageName") val packageName: String) : Serializable
