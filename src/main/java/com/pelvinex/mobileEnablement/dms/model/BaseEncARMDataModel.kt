package com.pelvinex.mobileEnablement.dms.model

/**
 * Base model for encrypted ARM requests.
 */
internal data class BaseEncARMDataModel(
    val request: String
)
