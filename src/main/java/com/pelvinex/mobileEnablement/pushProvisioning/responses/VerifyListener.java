package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

/**
 * Success carries the verification response, and a failure arrives as a VPError.
 */
public interface VerifyListener extends Callback {
    // Receives the wallet verification response
    void onSuccess(VPVerifyWalletResponse verifyResponse);

    // Receives the wallet verification error
    void onError(VPError error);
}
