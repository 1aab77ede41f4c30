package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Contains cryptographic key information for a subject.
 * Includes the JSON Web Key (JWK) representation and key metadata.
 */
data class SubjectKey(
    /**
     * The key function.
     */
    @SerializedName("key_fun")
    val keyFun: String,

    /**
     * The key id kind (optional).
     */
    @SerializedName("kid_knd")
    val kidKnd: String? = null,

    /**
     * The key in JWK format.
     */
    @SerializedName("jwk")
    val jwk: Jwk,
) : Serializable
