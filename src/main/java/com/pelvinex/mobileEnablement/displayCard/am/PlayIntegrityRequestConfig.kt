/*
 * Groups an app id, device id and package name as a plain value-compared record with no JSON
 * annotations.
 */
package com.pelvinex.mobileEnablement.displayCard.am

data class PlayIntegrityRequestConfig(val appId: String, val deviceId: String, val packageName: String)
