/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase:firebase-messaging is not
 * served by Maven Central). Only what the app calls: the instance, the auto-init switch and the
 * registration token. The token is made once per process, as FCM makes one per installation, and
 * is replaced by the token a NEW_TOKEN intent hands to the app's service (see FirebaseMessagingService);
 * no message ever arrives on its own, since there is no FCM server here.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging
{
	private static FirebaseMessaging instance;

	private boolean autoInitEnabled;
	private String token;

	public static synchronized FirebaseMessaging getInstance()
	{
		if ( instance == null )
		{
			instance = new FirebaseMessaging();
		}
		return instance;
	}

	public boolean isAutoInitEnabled()
	{
		return autoInitEnabled;
	}

	public void setAutoInitEnabled( boolean enable )
	{
		autoInitEnabled = enable;
	}

	/**
	 * The installation's registration token, created on first request.
	 */
	public synchronized Task<String> getToken()
	{
		if ( token == null )
		{
			token = UUID.randomUUID().toString().replace( "-", "" );
		}
		// Completes at once with the locally made id in this stub, while Firebase's task completes
		// only after the token has been fetched from the FCM servers.
		return Tasks.forResult( token );
	}

	/**
	 * The installation's new token, as FCM hands it to the service before onNewToken.
	 */
	synchronized void setToken( String newToken )
	{
		token = newToken;
	}
}
