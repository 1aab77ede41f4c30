/*
 * Stateless Transformer that casts its input to lambdaprotection3 and returns
 * Protection.access$3500's result for it; INSTANCE is the shared instance.
 */
package com.welrorel.protection.android;

final class PayloadFormatter implements com.welrorel.protection.functional.Transformer {
    public static final PayloadFormatter INSTANCE = new PayloadFormatter();

    public PayloadFormatter() {
    }

    @Override
    public final Object transform(Object o) {
        return Protection.access$3500((com.welrorel.protection.model.lambdaprotection3) o);
    }
}
