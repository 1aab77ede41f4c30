/*
 * Maps start to the service's prepare and stop to its release, keeping no state of its own, so
 * call order is left to the service.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.markers

import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner

class ProvisioningLifecycle(
    private val service: SamsungPayProvisioner,
) : Marker {

    fun start() {
        service.prepare()
    }

    fun stop() {
        service.release()
    }
}
