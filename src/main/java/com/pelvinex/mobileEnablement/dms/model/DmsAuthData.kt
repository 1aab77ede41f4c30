/*
 * Carries the nonce, the server nonce and the MAC tag as JSON strings, and is Serializable so it
 * can be stored or passed whole.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DmsAuthData(
    @SerializedName("nonce")
    val nonce: String,
    @SerializedName("server_nonce")
    val serverNonce: String,
    @SerializedName("mac_tag")
    val macTag: String
) : Serializable
