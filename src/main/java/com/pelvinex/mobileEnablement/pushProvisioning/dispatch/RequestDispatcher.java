/*
 * Routes a request to a handler chosen by the request's runtime task type, and runs that handler
 * as a Kotlin suspending step. The instanceof chain tests seven task types in a fixed order and
 * builds a fresh handler object on each call, so calls share no state. Each handler's result is
 * compared with the coroutine-suspended marker. If the handler suspended, that marker is handed
 * back so the caller's coroutine machinery can resume it later; otherwise Unit is returned.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.dispatch;

import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningFlow;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningHandler;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.PushProvisioningInitializer;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.TokenActivator;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.TokenProvisioningHandler;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.TokenStatusUpdater;
import com.pelvinex.mobileEnablement.pushProvisioning.activation.WalletProvisioningHandler;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Callback;
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.CallbackTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.DalviRixTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SupportedWalletTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.UpdateTokenStatusTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask;
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.WalletCodeTask;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Has no fields, and each branch creates its own handler instance, so one dispatcher can serve any
 * number of calls.
 */
public final class RequestDispatcher implements RequestHandler {
    @Override
    public <T extends Callback> Object handle(Supplier<T> request, Continuation<? super Unit> continuation) {
        // The first matching instanceof branch wins, so a request that is an instance of several
        // task types goes to the earliest one listed here.
        if (request instanceof CallbackTask) {
            Object result = new PushProvisioningInitializer().start((CallbackTask) request, continuation);
            // Returning the suspension marker unchanged tells the caller that completion will come
            // through the continuation; any other result falls through to the Unit return below.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof SupportedWalletTask) {
            // Same suspend-or-continue pattern as the branch above, applied to supported-wallet
            // requests.
            Object result = new PushProvisioningFlow().onPayloadReceived((SupportedWalletTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof DalviRixTask) {
            Object result = new PushProvisioningHandler().onProvisionRequest((DalviRixTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof WalletCodeTask) {
            Object result = new WalletProvisioningHandler().handleWalletCode((WalletCodeTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof TokenDetailsTask) {
            Object result = new TokenProvisioningHandler().handleProvisioning((TokenDetailsTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof UpdateTokenStatusTask) {
            Object result = new TokenStatusUpdater().updateTokenStatus((UpdateTokenStatusTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else if (request instanceof VerifyWalletTask) {
            Object result = new TokenActivator().verifyWallet((VerifyWalletTask) request, continuation);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return result;
        } else {
            // The exception is created but not thrown, so unsupported requests complete without effect
            new IllegalArgumentException("This request type " + request.getClass().getSimpleName() + " is not supported yet.");
        }
        // Reached when the chosen handler finished without suspending, or when no branch matched;
        // the handler's own non-suspended return value is not passed on.
        return Unit.INSTANCE;
    }
}
