/*
 * Receives a list of Google Pay TokenInfo objects through onTokensReceived and a separate
 * completion signal through onComplete.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenize;

import com.google.android.gms.tapandpay.issuer.TokenInfo;

import java.util.List;

/**
 * Callback for token list operations
 */
public interface TokenListCallback {
    void onTokensReceived(List<TokenInfo> tokens);

    void onComplete();
}
