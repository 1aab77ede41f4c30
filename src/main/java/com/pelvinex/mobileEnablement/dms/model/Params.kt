package com.pelvinex.mobileEnablement.dms.model

/** The parameters of an authentication scheme, sent as the "params" object of [Auth]. */
data class Params(val values: Map<String, String> = emptyMap())
