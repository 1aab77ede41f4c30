package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

public interface ErrorListener extends Callback {
    // Receives the error
    void onError(VPError error);

    /**
     * Receives the success of the operation, which has no payload.
     */
    void onSuccess();
}
