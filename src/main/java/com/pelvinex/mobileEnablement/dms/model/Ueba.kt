package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * User and Entity Behavior Analytics data model
 *
 * This class contains the source, identifier and data of a UEBA entry.
 *
 * Implements Serializable.
 */
data class Ueba(
    /**
     * The source of the UEBA data.
     * May be null if source information is unavailable.
     */
    @SerializedName("ueba_source")
    val uebaSource: UebaSource? = null,

    /**
     * Identifier for the UEBA data.
     */
    @SerializedName("ueba_id")
    val uebaId: String? = null,

    /**
     * The UEBA data content, stored as a string.
     */
    @SerializedName("ueba_data")
    val uebaData: String? = null,
) : Serializable
