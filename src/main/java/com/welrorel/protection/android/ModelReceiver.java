package com.welrorel.protection.android;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.model.Request;
import com.welrorel.protection.model.Response;

/**
 * Receiver that passes each Response, together with the stored request, back to the owning
 * Protection.
 */
final class ModelReceiver implements Receiver {
    private final Protection owner;
    private final Request model;

    public ModelReceiver(Protection owner, Request model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void accept(Object obj) {
        Protection.access$3600(this.owner, this.model, (Response) obj);
    }
}
