/*
 * Closed set of states the token ViewModel publishes: signed out with an optional reason, loading,
 * authorized with tokens and optional user info, or not authorized.
 */
package com.belsavik.mobilebenefits.appauth.token

import net.openid.appauth.AuthState
import org.json.JSONObject

sealed interface AuthViewState {
    data class SignedOut(val reason: String?) : AuthViewState
    data class Loading(val description: String? = null) : AuthViewState
    data class Authorized(
        val authState: AuthState,
        val finishSuccessfully: Boolean = false,
        val fetchUserInfoError: String? = null,
        val userInfoJson: JSONObject? = null
    ) : AuthViewState

    data class NotAuthorized(
        val description: String,
        val code: String? = null
    ) : AuthViewState
}
