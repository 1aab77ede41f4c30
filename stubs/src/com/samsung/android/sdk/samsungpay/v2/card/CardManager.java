/*
 * Stand-in for the Samsung Pay SDK's card manager (the SDK is not served). The wallet's cards are
 * kept in this process: adding a card checks the request the way the wallet does (a provisioning
 * payload and a card type are required) and stores an active card with the brand and last digits
 * given in the card details.
 */
package com.samsung.android.sdk.samsungpay.v2.card;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CardManager extends SpaySdk {
    public static final String CARD_TYPE_CREDIT_DEBIT = "PAYMENT";

    private static final List<Card> WALLET = new ArrayList<>();

    public CardManager(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    /**
     * The filter is ignored in this stub, so every stored card is returned whatever the filter
     * asks for.
     */
    public void getAllCards(Bundle cardFilter, GetCardListener listener) {
        List<Card> cards;
        synchronized (WALLET) {
            cards = new ArrayList<>(WALLET);
        }
        listener.onSuccess(cards);
    }

    public void addCard(AddCardInfo addCardInfo, AddCardListener listener) {
        Bundle detail = addCardInfo.getCardDetail();
        String payload = detail == null ? null : detail.getString(AddCardInfo.EXTRA_PROVISION_PAYLOAD);
        if (payload == null || payload.isEmpty() || addCardInfo.getCardType() == null) {
            Bundle error = new Bundle();
            error.putInt(EXTRA_ERROR_REASON, ERROR_INVALID_PARAMETER);
            listener.onFail(ERROR_INVALID_PARAMETER, error);
            return;
        }
        Bundle info = new Bundle();
        String last4 = detail.getString(AddCardInfo.EXTRA_LAST4_FPAN);
        if (last4 != null) {
            info.putString(AddCardInfo.EXTRA_LAST4_FPAN, last4);
        }
        String brandName = detail.getString(AddCardInfo.EXTRA_CARD_BRAND);
        Brand brand = Brand.UNKNOWN_CARD;
        for (Brand candidate : Brand.values()) {
            if (candidate.name().equals(brandName)) {
                brand = candidate;
            }
        }
        Card card = new Card(UUID.randomUUID().toString(), Card.ACTIVE, brand, info);
        synchronized (WALLET) {
            WALLET.add(card);
        }
        // Progress and success arrive synchronously on the caller's thread here, while the SDK
        // reports them later from the Samsung Pay app.
        listener.onProgress(1, 1, new Bundle());
        listener.onSuccess(ERROR_NONE, card);
    }
}
