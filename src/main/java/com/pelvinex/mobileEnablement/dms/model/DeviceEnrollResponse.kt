/*
 * Holds the device enrollment reply as Gson reads it. Each property is bound to its snake_case
 * JSON key by @SerializedName. The class is Serializable, so the whole reply can be written out
 * through Java serialization.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson builds this class without calling its constructor, so a key missing from the JSON leaves
 * its property null, even when the type is non-null. The = null defaults are not what sets those
 * values.
 */
data class DeviceEnrollResponse(
    @SerializedName("tenancy_id")
    val tenancyId: String,
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("subject_id")
    val subjectId: String,
    @SerializedName("subject_alias")
    val subjectAlias: String,
    @SerializedName("subject_type")
    val subjectType: String? = null,
    @SerializedName("subject_entity")
    val subjectEntity: String,
    @SerializedName("subject_auth_names")
    val subjectAuthNames: List<SubjectAuthName>? = null,
    @SerializedName("subject_auth_tokens")
    val subjectAuthTokens: List<SubjectAuthToken>? = null,
    @SerializedName("subject_preferred_name")
    val subjectPreferredName: String,
    @SerializedName("subject_keys")
    val subjectKeys: List<SubjectKey>,
    @SerializedName("client_id")
    val clientId: String? = null
): Serializable
