package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

/**
 * An implementer receives either the success response or the error, from the paths that use it.
 */
public interface DalviRixListener extends Callback {
    // Receives the card provisioning response
    void onSuccess(VPDalviRixResponse cardResponse);

    // Receives the card provisioning error
    void onError(VPError error);
}
