package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging is not served by
 * Maven Central): a plain started service that binds to nothing, as the app's service only relies
 * on the Service lifecycle.
 */
public abstract class FirebaseMessagingService extends Service
{
	@Override
	public IBinder onBind( Intent intent )
	{
		return null;
	}
}
