/*
 * Holds a device identifier, its key identifier and a reassignable client id.
 */
package com.pelvinex.mobileEnablement.displayCard.provider

data class DeviceIdentity (
    val deviceIdentifier: String,
    val deviceKeyIdentifier: String,
    var clientId: String?
)
