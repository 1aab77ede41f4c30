/*
 * Maps each kind of credential to a RequestCallback with its CredentialType. Token-based
 * credentials go through ofToken, and the username and ticket forms go through the six-argument
 * constructor.
 */
package app.credential

import app.auth2.ServiceType
import app.auth3.SharedPreferencesManager
import app.request.CredentialType
import app.request.RequestCallback

/**
 * Builds the credential of each service. [create] rebuilds a service's credential from the tokens
 * kept in preferences (the consumer access token and the stored IdP access token), so a session
 * survives a restart of the process.
 */
class CredentialFactory(private val sharedPreferencesManager: SharedPreferencesManager) {

    fun createConsumer(token: String?): RequestCallback = RequestCallback.ofToken(CredentialType.AccessToken, token)

    fun createIdpService(token: String?): RequestCallback = RequestCallback.ofToken(CredentialType.IdpAccessToken, token)

    fun createIdpCredential(token: String?): RequestCallback = RequestCallback.ofToken(CredentialType.IdpToken, token)

    /**
     * Yields the same IdpToken credential as createIdpCredential.
     */
    fun createAuthorization(token: String?): RequestCallback = RequestCallback.ofToken(CredentialType.IdpToken, token)

    /** The ticket is the key stored when the passcode was set up. */
    fun createIdpTicket(pin: String?): RequestCallback =
        RequestCallback(CredentialType.TicketPin, null, null, sharedPreferencesManager.getTicketKey(), pin, null)

    /**
     * Username and password sit in the second and third arguments; createIdpTicket uses the fourth
     * and fifth for the ticket and pin.
     */
    fun createIdpUser(username: String?, password: String?): RequestCallback =
        RequestCallback(CredentialType.UsernamePassword, username, password, null, null, null)

    fun createFromAccessToken(accessToken: String?): RequestCallback =
        RequestCallback.ofToken(CredentialType.AppAuthAccessToken, accessToken)

    /** Null when nothing is stored for the service. */
    fun create(serviceType: ServiceType): RequestCallback? = when (serviceType) {
        // Uses stored tokens only: when preferences hold none, let is skipped and create returns
        // null.
        ServiceType.ConsumerService -> sharedPreferencesManager.getPostLoginAccessToken()?.let { createConsumer(it) }
        // The IdP credential uses the stored IdP access token, giving
        // CredentialType.IdpAccessToken.
        ServiceType.IdpService -> sharedPreferencesManager.getStoredIdpAccessToken()?.let { createIdpService(it) }
        else -> null
    }
}
