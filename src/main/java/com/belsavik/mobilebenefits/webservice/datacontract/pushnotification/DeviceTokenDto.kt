/*
 * Moshi body that carries a device token under the key DeviceToken and its platform, which
 * defaults to fcm, under DeviceTokenPlatform.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.pushnotification

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTokenDto(
  @param:Json(name = "DeviceToken") val deviceToken: String,
  @param:Json(name = "DeviceTokenPlatform") val deviceTokenPlatform: String = "fcm"
)
