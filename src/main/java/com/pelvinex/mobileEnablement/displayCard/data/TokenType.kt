/*
 * Has one value, DEVICE, which DeviceRegistrar puts on the session token.
 */
package com.pelvinex.mobileEnablement.displayCard.data

/** Whose credential a token is: the enrolled device's. */
enum class TokenType {
    DEVICE
}
