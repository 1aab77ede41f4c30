package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

public interface ErrorListener extends Callback {
    // Receives the error
    void onError(VPError error);

    /**
     * Implementers must handle dismissal separately from onError.
     */
    void onDismiss();
}
