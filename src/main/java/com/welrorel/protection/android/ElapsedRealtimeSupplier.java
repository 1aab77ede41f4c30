/*
 * TokenSupplier whose get returns SystemClock.elapsedRealtime(), milliseconds since boot including
 * deep sleep, boxed as a Long; INSTANCE is the shared stateless instance.
 */
package com.welrorel.protection.android;

import android.os.SystemClock;

public final class ElapsedRealtimeSupplier implements com.welrorel.protection.functional.TokenSupplier {
    public static final ElapsedRealtimeSupplier INSTANCE = new ElapsedRealtimeSupplier();

    public ElapsedRealtimeSupplier() {
    }

    @Override
    public final Object get() {
        return SystemClock.elapsedRealtime();
    }
}
