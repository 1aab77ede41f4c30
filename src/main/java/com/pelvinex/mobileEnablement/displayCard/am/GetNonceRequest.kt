/*
 * Holds the app id, package name and device id that Gson writes under the same JSON key names for
 * a nonce request.
 */
package com.pelvinex.mobileEnablement.displayCard.am

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetNonceRequest(@SerializedName("appId") val appId: String, @SerializedName("packageName") val packageName: String, @SerializedName("deviceId") val deviceId: String) : Serializable
