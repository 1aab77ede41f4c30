/*
 * Stand-in for the Samsung Pay SDK's wallet service (the SDK is not served): answers the status
 * and wallet information of the wallet kept in this process. A partner without a service id gets
 * {@link #SPAY_NOT_SUPPORTED}, as the real service answers an unknown partner.
 */
package com.samsung.android.sdk.samsungpay.v2;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import java.util.List;
import java.util.UUID;

public final class SamsungPay extends SpaySdk {
    public static final String WALLET_DM_ID = "walletDMId";
    public static final String DEVICE_ID = "deviceId";
    public static final String WALLET_USER_ID = "walletUserId";

    private static final String WALLET_ID = UUID.randomUUID().toString();

    public SamsungPay(Context context, PartnerInfo partnerInfo) {
        super(context, partnerInfo);
    }

    public void getSamsungPayStatus(StatusListener listener) {
        if (partnerInfo == null || partnerInfo.getServiceId() == null || partnerInfo.getServiceId().isEmpty()) {
            listener.onSuccess(SPAY_NOT_SUPPORTED, new Bundle());
        } else {
            // Any non-empty service id is ready here, and the listener is called synchronously,
            // while the SDK asks the Samsung Pay app and answers later.
            listener.onSuccess(SPAY_READY, new Bundle());
        }
    }

    /** Answers the requested keys of this device's wallet; an unknown key fails the request. */
    public void getWalletInfo(List<String> keys, StatusListener listener) {
        Bundle info = new Bundle();
        for (String key : keys) {
            if (WALLET_DM_ID.equals(key)) {
                info.putString(key, WALLET_ID);
            } else if (DEVICE_ID.equals(key)) {
                info.putString(key, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } else if (WALLET_USER_ID.equals(key)) {
                info.putString(key, context.getPackageName());
            } else {
                Bundle error = new Bundle();
                error.putInt(EXTRA_ERROR_REASON, ERROR_INVALID_PARAMETER);
                listener.onFail(ERROR_INVALID_PARAMETER, error);
                return;
            }
        }
        listener.onSuccess(SPAY_READY, info);
    }
}
