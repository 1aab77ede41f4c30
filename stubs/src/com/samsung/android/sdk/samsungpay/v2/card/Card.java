/* Stand-in for the Samsung Pay SDK's card: a card added to the wallet. */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public final class Card {
    public static final String ACTIVE = "ACTIVE";

    private final String cardId;
    private final String cardStatus;
    private final SpaySdk.Brand cardBrand;
    private final Bundle cardInfo;

    public Card(String cardId, String cardStatus, SpaySdk.Brand cardBrand, Bundle cardInfo) {
        this.cardId = cardId;
        this.cardStatus = cardStatus;
        this.cardBrand = cardBrand;
        this.cardInfo = cardInfo;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public SpaySdk.Brand getCardBrand() {
        return cardBrand;
    }

    public Bundle getCardInfo() {
        return cardInfo;
    }

    @Override
    public String toString() {
        return "Card(" + cardId + ", " + cardStatus + ", " + cardBrand + ")";
    }
}
