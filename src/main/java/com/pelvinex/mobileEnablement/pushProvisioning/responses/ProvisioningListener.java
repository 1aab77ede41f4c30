package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

/**
 * Adds no methods, so implementers need only onComplete.
 */
public interface ProvisioningListener extends Callback {
    // Marker interface extending the generic callback
}
