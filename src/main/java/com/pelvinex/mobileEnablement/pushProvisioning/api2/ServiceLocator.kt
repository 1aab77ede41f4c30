/*
 * Resolves services by name through the provisioning registry and unregisters them from it on
 * release.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api2

import com.pelvinex.mobileEnablement.pushProvisioning.identity.Named
import com.pelvinex.mobileEnablement.pushProvisioning.registry.ProvisioningRegistry

object ServiceLocator {

    /**
     * T is inferred from the caller's expected type.
     */
    fun <T : Named> getService(name: String): T? = ProvisioningRegistry.find(name)

    fun <T : Named> releaseService(service: T) {
        ProvisioningRegistry.unregister(service)
    }
}
