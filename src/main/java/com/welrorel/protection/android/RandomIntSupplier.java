/*
 * TokenSupplier that returns the next int from the Random it was given, boxed; the caller's Random
 * is used directly, so its sequence advances with each get.
 */
package com.welrorel.protection.android;

import java.util.Random;

final class RandomIntSupplier implements com.welrorel.protection.functional.TokenSupplier {
    private final Random random;

    public RandomIntSupplier(Random random) {
        this.random = random;
    }

    @Override
    public final Object get() {
        return random.nextInt();
    }
}
