package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

/**
 * Success carries the token details, and a failure arrives as a VPError.
 */
public interface TokenDetailsListener extends Callback {
    // Receives the token details response
    void onSuccess(VPTokenDetailsResponse tokenDetails);

    // Receives the token details error
    void onError(VPError error);
}
