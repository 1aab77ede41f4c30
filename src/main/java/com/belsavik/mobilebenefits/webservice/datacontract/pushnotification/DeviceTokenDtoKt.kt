/*
 * Wraps a token string in a DeviceTokenDto whose platform defaults to fcm.
 */
@file:JvmName("DeviceTokenDtoKt")

package com.belsavik.mobilebenefits.webservice.datacontract.pushnotification

fun String.toDeviceTokenDto(): DeviceTokenDto {
    return DeviceTokenDto(this)
}
