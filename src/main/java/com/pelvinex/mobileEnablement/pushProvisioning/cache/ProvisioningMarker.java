/*
 * Declares an empty interface; implementing it adds a type and no methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cache;

public interface ProvisioningMarker {
}
