/*
 * Authentication outcomes: a screen to show plus its submit URL, a failure holding its cause, or
 * completion.
 */
package app.provisioning

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen

sealed class AuthenticationState {
    data class NeedsToAuthenticate(val screen: Screen, val submitUrl: String) : AuthenticationState()
    data class AuthenticationError(val error: Throwable) : AuthenticationState()
    object Authenticated : AuthenticationState()
}
