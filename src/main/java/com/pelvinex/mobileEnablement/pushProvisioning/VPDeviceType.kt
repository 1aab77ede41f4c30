/*
 * A token's location is always one of exactly these two values.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/** Where a token lives: on this device or on the web (Click to Pay). */
enum class VPDeviceType {
    CurrentDevice,
    Web
}
