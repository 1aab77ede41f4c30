/*
 * Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served by
 * Maven Central). As the real one, it receives FCM's intents and hands them to the app's service:
 * action com.google.firebase.MESSAGING_EVENT carries a message (its extras, see RemoteMessage) for
 * onMessageReceived, action com.google.firebase.messaging.NEW_TOKEN carries a "token" extra for
 * onNewToken, after it has become the token FirebaseMessaging.getToken() answers. Without an FCM
 * server here, such intents come from whoever starts the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service
{
	static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
	static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		if ( intent != null && ACTION_MESSAGING_EVENT.equals( intent.getAction() ) && intent.getExtras() != null )
		{
			// This stub calls onMessageReceived on the thread that runs onStartCommand, the main
			// thread, whereas Firebase's service hands messages to it on a background thread.
			onMessageReceived( new RemoteMessage( intent.getExtras() ) );
		}
		else if ( intent != null && ACTION_NEW_TOKEN.equals( intent.getAction() ) && intent.getStringExtra( "token" ) != null )
		{
			FirebaseMessaging.getInstance().setToken( intent.getStringExtra( "token" ) );
			onNewToken( intent.getStringExtra( "token" ) );
		}
		stopSelf( startId );
		return START_NOT_STICKY;
	}

	public void onMessageReceived( RemoteMessage message )
	{
	}

	public void onNewToken( String token )
	{
	}
}
