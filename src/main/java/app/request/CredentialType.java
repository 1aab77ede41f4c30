/*
 * Enum of credential kinds. The constant names matter, because renaming UsernamePassword,
 * TicketPin or RsaIdpNative changes the value the setting has to hold.
 */
package app.request;

/**
 * How a request proves who is calling. UsernamePassword, TicketPin and RsaIdpNative are also the
 * values of the CredentialType setting (the login mode).
 */
public enum CredentialType
{
	UsernamePassword,
	TicketPin,
	RsaIdpNative,
	IdpToken,
	IdpAccessToken,
	IdpFingerprintToken,
	AccessToken,
	AppAuthAccessToken
}
