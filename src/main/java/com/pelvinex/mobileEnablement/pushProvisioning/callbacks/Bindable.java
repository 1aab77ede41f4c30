package com.pelvinex.mobileEnablement.pushProvisioning.callbacks;

/**
 * Marker type relating a callback type to its supplier type.
 */
public interface Bindable<C extends Callback, T extends Supplier<C>> {
}
