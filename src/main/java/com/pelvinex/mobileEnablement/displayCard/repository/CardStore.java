/*
 * Asynchronous card store contract in the Kotlin suspend style: each Object-returning method takes
 * a Continuation and returns either its result or the suspension marker. enroll, update,
 * setEnabled and clear act on stored state, and setStoreListener attaches a Token as the listener.
 */
package com.pelvinex.mobileEnablement.displayCard.repository;

import com.pelvinex.mobileEnablement.displayCard.data.Token;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardStore {

    Object enroll(String reference, String paymentAppInstanceId, String data, String sessionKey, String panRef, Continuation<? super Unit> continuation);

    Object setEnabled(boolean enabled, Continuation<? super Unit> continuation) throws Exception;

    Object update(String tokenReferenceId, String sessionKey, Continuation<? super Unit> continuation);

    void setStoreListener(Token listener);

    Object clear(Continuation<? super Unit> continuation);
}
