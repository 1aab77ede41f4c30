/*
 * Stand-in for the Samsung Pay SDK's base class (the SDK is not served by any registry): the
 * status and error constants and the card brand and service type enums the app's SDK uses. The
 * stand-in wallet lives in this process; see {@link SamsungPay} and
 * {@link com.samsung.android.sdk.samsungpay.v2.card.CardManager}.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;

public class SpaySdk {
    public static final int SPAY_NOT_SUPPORTED = 0;
    public static final int SPAY_NOT_READY = 1;
    public static final int SPAY_READY = 2;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NOT_FOUND = -6;
    public static final int ERROR_INVALID_PARAMETER = -8;

    public static final String EXTRA_ERROR_REASON = "errorReason";
    public static final String PARTNER_SERVICE_TYPE = "PartnerServiceType";

    public enum Brand {
        AMERICANEXPRESS,
        MASTERCARD,
        VISA,
        DISCOVER,
        CHINAUNIONPAY,
        UNKNOWN_CARD
    }

    public enum ServiceType {
        INAPP_PAYMENT,
        APP2APP,
        WEB_PAYMENT
    }

    protected final Context context;
    protected final PartnerInfo partnerInfo;

    protected SpaySdk(Context context, PartnerInfo partnerInfo) {
        this.context = context;
        this.partnerInfo = partnerInfo;
    }
}
