/* Stand-in for the Samsung Pay SDK's in-app payment manager; only its constants' class is read. */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public class PaymentManager extends SpaySdk {
    protected PaymentManager() {
        super(null, null);
    }
}
