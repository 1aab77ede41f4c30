package com.pelvinex.mobileEnablement.pushProvisioning.callbacks;

/**
 * Provides access to the associated callback.
 *
 * @see Callback
 */
public interface Supplier<T extends Callback> {
    /**
     * Returns the callback bound to this supplier.
     */
    T getTarget();
}
