/*
 * Declares a Samsung Pay capability with prepare and release calls plus three Kotlin suspend-style
 * operations that yield a provision result, a VPToken, and a CardIdResult for a card added by
 * caid, account token and service id.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2;

import com.pelvinex.mobileEnablement.pushProvisioning.VPToken;

import kotlin.coroutines.Continuation;

public interface SamsungPayCapability {
    void prepare();

    void release();

    Object getProvisionResult(Continuation<? super ProvisionResult> continuation);

    Object fetchToken(Continuation<? super VPToken> continuation);

    Object addCard(String caid, String accountToken, String serviceId, Continuation<? super CardIdResult> continuation);
}
