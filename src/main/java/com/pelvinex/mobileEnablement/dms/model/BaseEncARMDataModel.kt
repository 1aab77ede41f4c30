package com.pelvinex.mobileEnablement.dms.model

/**
 * Base model for encrypted ARM requests.
 */
data class BaseEncARMDataModel(
    val request: String
)
