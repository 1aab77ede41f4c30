package com.pelvinex.mobileEnablement.dms.model

/**
 * Base model holding encrypted data.
 */
data class BaseEncDataModel(
    val encryptedData: String
)
