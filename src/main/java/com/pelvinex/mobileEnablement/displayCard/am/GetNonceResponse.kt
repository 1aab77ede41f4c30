/*
 * Carries a nonce read by Gson from JSON. The nonce defaults to null.
 */
package com.pelvinex.mobileEnablement.displayCard.am

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetNonceResponse(
    @SerializedName("nonce") var nonce: String? = null
) : Serializable {
    /**
     * The hash depends only on nonce, and a null nonce hashes to 0.
     */
    override fun hashCode(): Int = nonce?.hashCode() ?: 0
}
