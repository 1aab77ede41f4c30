/* Stand-in for the Samsung Pay SDK's MST manager; only its constants' class is read. */
package com.samsung.android.sdk.samsungpay.v2.payment;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

public final class MstManager extends SpaySdk {
    private MstManager() {
        super(null, null);
    }
}
