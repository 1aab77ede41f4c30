/*
 * Stand-in for Firebase Cloud Messaging's message (firebase-messaging is not served by Maven
 * Central), read from the extras of an FCM intent as the real one is: "gcm.notification.title" and
 * "gcm.notification.body" make the notification part, every other non-"google."/"gcm." extra is data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
	private final Map<String, String> data = new HashMap<>();
	private final Notification notification;

	public RemoteMessage( Bundle extras )
	{
		for ( String key : extras.keySet() )
		{
			Object value = extras.get( key );
			// Keys such as from, message_type and collapse_key stay in the data here, which
			// Firebase's getData leaves out.
			if ( value instanceof String && !key.startsWith( "google." ) && !key.startsWith( "gcm." ) )
			{
				data.put( key, (String) value );
			}
		}
		String title = extras.getString( "gcm.notification.title" );
		String body = extras.getString( "gcm.notification.body" );
		notification = ( title != null || body != null ) ? new Notification( title, body ) : null;
	}

	public Map<String, String> getData()
	{
		return data;
	}

	public Notification getNotification()
	{
		return notification;
	}

	/**
	 * The notification part of a message.
	 */
	public static class Notification
	{
		private final String title;
		private final String body;

		Notification( String title, String body )
		{
			this.title = title;
			this.body = body;
		}

		public String getTitle()
		{
			return title;
		}

		public String getBody()
		{
			return body;
		}
	}
}
