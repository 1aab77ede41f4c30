/*
 * Transformer that casts its input to byte[], passes it alone to TextCodec.route and returns the
 * result cast to String, so a non-byte[] input throws ClassCastException.
 */
package com.welrorel.protection.android;

import app.tango.protection.TextCodec;

import com.welrorel.protection.functional.Transformer;

final class BytesToString implements Transformer {
    public static final BytesToString INSTANCE = new BytesToString();

    public BytesToString() {
    }

    @Override
    public final Object transform(Object obj) {
        return (String) TextCodec.route(new Object[]{(byte[]) obj}, 207634708, -207634708, (int) System.currentTimeMillis());
    }
}
