package com.pelvinex.mobileEnablement.pushProvisioning.tokenize;

/**
 * Interface for receiving wallet state updates
 */
public interface TokenEventListener {
    /**
     * Called when wallet state changes
     *
     * @param walletState the new wallet state
     */
    void onStatusChanged(WalletState walletState);
}
