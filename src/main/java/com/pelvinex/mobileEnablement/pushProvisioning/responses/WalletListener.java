package com.pelvinex.mobileEnablement.pushProvisioning.responses;

import com.pelvinex.mobileEnablement.pushProvisioning.VPError;
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;

/**
 * Success carries the wallet response, and a failed lookup arrives as a VPError.
 */
public interface WalletListener extends Callback {
    // Receives the supported wallet response
    void onSuccess(VPSupportedWalletResponse walletResponse);

    // Receives the wallet lookup error
    void onError(VPError error);
}
