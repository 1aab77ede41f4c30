/*
 * Value source that may throw E; HandlerFactory calls get() and wraps the outcome.
 */
package com.welrorel.protection.functional;

public interface ThrowingSupplier<T, E extends Exception> {
    T get() throws E;
}
