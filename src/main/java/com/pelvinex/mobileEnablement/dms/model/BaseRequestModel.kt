package com.pelvinex.mobileEnablement.dms.model

/**
 * This is the base request object.
 */
internal data class BaseRequestModel(val request: String)
