package com.pelvinex.mobileEnablement.pushProvisioning.dispatch;

import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Routes a request to its matching handler.
 */
public interface RequestHandler {
    <T extends Callback> Object handle(Supplier<T> request, Continuation<? super Unit> continuation);
}
