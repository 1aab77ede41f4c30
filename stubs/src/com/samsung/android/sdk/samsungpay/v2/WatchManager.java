/* Stand-in for the Samsung Pay SDK's watch manager; only its constants' class is read. */
package com.samsung.android.sdk.samsungpay.v2;

public final class WatchManager extends SpaySdk {
    private WatchManager() {
        super(null, null);
    }
}
