/*
 * Maps one subject record from JSON through Gson. Because subjectAuthStatus is an Array, the
 * generated equals compares it by reference, not by content.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName

data class DeviceSubject(
    @SerializedName("subject_id")
    val subjectId: String,
    @SerializedName("subject_entity")
    val subjectEntity: String,
    @SerializedName("subject_alias")
    val subjectAlias: String,
    @SerializedName("subject_auth_status")
    val subjectAuthStatus: Array<String>
)
