package com.welrorel.protection.android;

import com.welrorel.protection.functional.Transformer;

/**
 * Stateless mapper from a String to bytes through EnvironmentCollector.dispatch; the input must be
 * a String.
 */
final class StringToBytes implements Transformer {
    public static final StringToBytes INSTANCE = new StringToBytes();

    public StringToBytes() {
    }

    @Override
    public final Object transform(Object obj) {
        return (byte[]) EnvironmentCollector.dispatch(new Object[]{(String) obj}, 1227098537, -1227098535, (int) System.currentTimeMillis());
    }
}
