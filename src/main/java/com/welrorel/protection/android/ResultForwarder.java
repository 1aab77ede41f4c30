/*
 * Receiver that captures a flag, a downstream Receiver and a TokenSupplier. On each accept it
 * passes all three, with the input cast to setSubclassErrorHandlingOn, to Protection.access$3800.
 */
package com.welrorel.protection.android;

final class ResultForwarder implements com.welrorel.protection.functional.Receiver {
    /**
     * Passed through unchanged as the first argument of Protection.access$3800, where its effect
     * is decided.
     */
    private final boolean enabled;
    private final com.welrorel.protection.functional.Receiver receiver;
    private final com.welrorel.protection.functional.TokenSupplier supplier;

    public ResultForwarder(boolean enabled, com.welrorel.protection.functional.Receiver receiver,
            com.welrorel.protection.functional.TokenSupplier supplier) {
        this.enabled = enabled;
        this.receiver = receiver;
        this.supplier = supplier;
    }

    @Override
    public final void accept(Object o) {
        Protection.access$3800(enabled, receiver, supplier,
                (com.welrorel.protection.model.setSubclassErrorHandlingOn) o);
    }
}
