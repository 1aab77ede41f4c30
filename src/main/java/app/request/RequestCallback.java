/*
 * Immutable holder of one credential. The constructor takes every possible field, and each
 * credential type fills only the ones it needs, leaving the others null. ofToken is the shortcut
 * for token-based types and sets just the type and the token.
 */
package app.request;

/**
 * The credential a request is sent with: its type and the values that type needs (username and
 * password, ticket and pin, or a token).
 */
public class RequestCallback
{
	private final CredentialType credentialType;
	private final String username;
	private final String password;
	private final String ticket;
	private final String pin;
	private final String token;

	public RequestCallback( CredentialType credentialType, String username, String password, String ticket, String pin, String token )
	{
		this.credentialType = credentialType;
		this.username = username;
		this.password = password;
		this.ticket = ticket;
		this.pin = pin;
		this.token = token;
	}

	/**
	 * The type is stored as given; ofToken does not check it against the token it carries.
	 */
	public static RequestCallback ofToken( CredentialType credentialType, String token )
	{
		return new RequestCallback( credentialType, null, null, null, null, token );
	}

	public CredentialType getCredentialType()
	{
		return credentialType;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public String getTicket()
	{
		return ticket;
	}

	public String getPin()
	{
		return pin;
	}

	public String getToken()
	{
		return token;
	}
}
