/*
 * Two-argument function that may throw checked exception E, wrapped by HandlerFactory.
 */
package com.welrorel.protection.functional;

public interface ThrowingBiFunction<A, B, T, E extends Exception> {
    T apply(A a, B b) throws E;
}
