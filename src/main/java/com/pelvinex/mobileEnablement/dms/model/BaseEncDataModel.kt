package com.pelvinex.mobileEnablement.dms.model

/**
 * Base model holding encrypted data.
 */
internal data class BaseEncDataModel(
    val encryptedData: String
)
