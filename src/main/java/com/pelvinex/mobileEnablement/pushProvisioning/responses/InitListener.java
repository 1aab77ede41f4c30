/*
 * Callback for the result of initialization: onSuccess takes a VPInitResponse and onError takes a
 * VPError, alongside the inherited onComplete.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

public interface InitListener extends Callback {
    // Receives the initialization response
    void onSuccess(VPInitResponse initResponse);

    // Receives the initialization error
    void onError(VPError error);
}
