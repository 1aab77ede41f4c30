/*
 * One-argument function that may throw E; HandlerFactory.function turns it into a Result-returning
 * Transformer.
 */
package com.welrorel.protection.functional;

public interface ThrowingFunction<F, T, E extends Exception> {
    T apply(F f) throws E;
}
