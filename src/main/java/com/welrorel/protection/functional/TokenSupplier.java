/*
 * Supplier without checked exceptions; HandlerFactory's supplier factories return Result values
 * through it.
 */
package com.welrorel.protection.functional;

public interface TokenSupplier<T> {
    T get();
}
