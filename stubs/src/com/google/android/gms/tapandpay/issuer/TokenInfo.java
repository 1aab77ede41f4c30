/* Stand-in for TapAndPay's token information: one token in the device's wallet. */
package com.google.android.gms.tapandpay.issuer;

public final class TokenInfo {
    private final String issuerTokenId;
    private final int tokenState;
    private final int network;
    private final int tokenServiceProvider;
    private final String fpanLastFour;

    public TokenInfo(String issuerTokenId, int tokenState, int network, int tokenServiceProvider, String fpanLastFour) {
        this.issuerTokenId = issuerTokenId;
        this.tokenState = tokenState;
        this.network = network;
        this.tokenServiceProvider = tokenServiceProvider;
        this.fpanLastFour = fpanLastFour;
    }

    public String getIssuerTokenId() {
        return issuerTokenId;
    }

    public int getTokenState() {
        return tokenState;
    }

    public int getNetwork() {
        return network;
    }

    public int getTokenServiceProvider() {
        return tokenServiceProvider;
    }

    public String getFpanLastFour() {
        return fpanLastFour;
    }
}
