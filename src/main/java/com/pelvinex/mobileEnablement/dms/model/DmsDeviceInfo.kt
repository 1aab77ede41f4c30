/*
 * Holds device and key identifiers plus a Base64 key pair. Without @SerializedName, any JSON keys
 * match the property names.
 */
package com.pelvinex.mobileEnablement.dms.model

import java.io.Serializable

data class DmsDeviceInfo(
    val deviceId: String,
    val deviceKeyId: String,
    val base64EncodedPublicKey: String,
    val base64EncodedPrivateKey: String
) : Serializable
