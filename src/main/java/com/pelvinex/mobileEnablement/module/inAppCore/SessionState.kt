/*
 * Session states: Initial, Success and Error are singletons, while Loaded carries a
 * NetworkErrorState payload.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState

sealed class SessionState {
    object InitialState : SessionState()
    class Loaded(val payload: NetworkErrorState) : SessionState()
    object SuccessState : SessionState()
    object ErrorState : SessionState()
}
