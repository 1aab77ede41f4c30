/*
 * Environment and app ID, plus an optional mutable map of extras.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

data class InAppConfig(

    val environment: String,

    val appId: String,

    var otherInfo: Map<String, Any>? = null

)
