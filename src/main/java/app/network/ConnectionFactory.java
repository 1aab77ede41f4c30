/*
 * Opens HttpsURLConnection objects for the app's services. create rejects any URL whose connection
 * is not HTTPS. configure applies the 60 second connect and read timeouts and turns caching off.
 * createForUri chains the two for a Uri.
 */
package app.network;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Opens the app's connections to its services: HTTPS only, with the same 60 second connect and
 * read timeouts as the app's OkHttp client, and no response cache.
 */
public final class ConnectionFactory
{
	private static final int TIMEOUT_MILLIS = 60_000;

	private ConnectionFactory()
	{
	}

	/**
	 * Throws IOException for a URL that is not https.
	 */
	public static HttpsURLConnection create( String url ) throws IOException
	{
		URLConnection connection = new URL( url ).openConnection();
		// An http URL yields a plain HttpURLConnection, so this check turns a non-HTTPS address
		// into an IOException instead of a ClassCastException at the cast below.
		if ( !( connection instanceof HttpsURLConnection ) )
		{
			throw new IOException( "Only https connections are allowed: " + url );
		}
		return (HttpsURLConnection) connection;
	}

	/**
	 * A configured connection to the uri.
	 */
	public static HttpsURLConnection createForUri( Uri uri ) throws IOException
	{
		HttpsURLConnection connection = create( uri.toString() );
		configure( connection, null );
		return connection;
	}

	public static void configure( HttpsURLConnection connection, Context context )
	{
		connection.setConnectTimeout( TIMEOUT_MILLIS );
		connection.setReadTimeout( TIMEOUT_MILLIS );
		connection.setUseCaches( false );
	}
}
