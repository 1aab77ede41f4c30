/* Stand-in for the Samsung Pay SDK's add-card request: card type, token provider and card details. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

public final class AddCardInfo {
    public static final String EXTRA_PROVISION_PAYLOAD = "provisionPayload";
    public static final String EXTRA_LAST4_FPAN = "last4FPan";
    public static final String EXTRA_CARD_BRAND = "cardBrand";

    private final String cardType;
    private final String tokenizationProvider;
    private final Bundle cardDetail;

    public AddCardInfo(String cardType, String tokenizationProvider, Bundle cardDetail) {
        this.cardType = cardType;
        this.tokenizationProvider = tokenizationProvider;
        this.cardDetail = cardDetail;
    }

    public String getCardType() {
        return cardType;
    }

    public String getTokenizationProvider() {
        return tokenizationProvider;
    }

    public Bundle getCardDetail() {
        return cardDetail;
    }
}
