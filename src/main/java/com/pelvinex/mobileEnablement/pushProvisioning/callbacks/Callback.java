package com.pelvinex.mobileEnablement.pushProvisioning.callbacks;

/**
 * A lightweight callback interface for notifying completion.
 */
public interface Callback {
    /**
     * The single completion hook that every listener inherits.
     */
    void onComplete();
}
