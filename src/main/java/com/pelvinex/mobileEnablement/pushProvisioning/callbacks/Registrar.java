package com.pelvinex.mobileEnablement.pushProvisioning.callbacks;

/**
 * Handles registration of callback implementations.
 *
 * @see Callback
 */
public interface Registrar {
    <T extends Callback> void register(Supplier<T> callback);
}
