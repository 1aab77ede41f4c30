package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.setSubclassErrorHandlingOn;
import com.welrorel.protection.model.access000;

/**
 * Receiver that passes each access000, together with the stored request, back to the owning
 * Protection.
 */
final class ModelReceiver implements Receiver {
    private final Protection owner;
    private final setSubclassErrorHandlingOn model;

    public ModelReceiver(Protection owner, setSubclassErrorHandlingOn model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) {
        Protection.access$3600(this.owner, this.model, (access000) obj);
    }
}
