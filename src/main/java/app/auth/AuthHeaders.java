/*
 * Static builders of header values; Basic and ticket credentials are UTF-8 bytes in Base64.
 */
package app.auth;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.session.SessionValues;

/**
 * Values of the authentication headers the services accept.
 */
public final class AuthHeaders
{
	private AuthHeaders()
	{
	}

	private static String base64( String text )
	{
		// NO_WRAP keeps the output on one line, since a line break would split the header value.
		return Base64.encodeToString( text.getBytes( StandardCharsets.UTF_8 ), Base64.NO_WRAP );
	}

	/**
	 * Authorization: Basic base64(username:password).
	 */
	public static String basic( String username, String password )
	{
		// For example, basic("user", "pw") encodes user:pw and returns Basic dXNlcjpwdw==.
		return "Basic " + base64( username + ":" + password );
	}

	/**
	 * lh1-mobile-credentials: base64(ticket:pin).
	 */
	public static String ticketPin( String ticket, String pin )
	{
		// Uses the same encoding as basic, but with no scheme prefix.
		return base64( ticket + ":" + pin );
	}

	public static String bearer( String token )
	{
		return "Bearer " + token;
	}

	public static String rsaFingerprint( String fingerprint )
	{
		return fingerprint;
	}

	/**
	 * Bearer value of a token, or an empty value without one.
	 */
	public static String getAuthorizationValue( String credential )
	{
		// A null credential gives an empty string rather than a bare Bearer prefix.
		return credential != null ? bearer( credential ) : "";
	}

	/**
	 * The headers every request of the app carries.
	 */
	public static Map<String, String> getDefaultHeaders( Context context )
	{
		// Returns a new mutable map on each call, so callers can add headers without affecting
		// other requests.
		Map<String, String> headers = new HashMap<>();
		headers.put( "lh1-accept", SessionValues.INSTANCE.getAuthToken() );
		headers.put( "product-instance-id", SessionValues.INSTANCE.getDeviceId() );
		headers.put( "Accept", "application/json" );
		return headers;
	}
}
