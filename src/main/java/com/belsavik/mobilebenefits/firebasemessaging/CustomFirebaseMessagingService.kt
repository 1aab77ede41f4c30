/*
 * Turns incoming push messages into system notifications and passes token changes on to
 * DeviceTokenRegistrar. The Hilt base injects that registrar before either callback can run.
 */
package com.belsavik.mobilebenefits.firebasemessaging

import android.app.NotificationManager
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import app.core.ResourceIds2
import com.belsavik.mobilebenefits.R
import com.google.firebase.messaging.RemoteMessage
import pushtoken.DeviceTokenRegistrar

/**
 * Receives the app's push messages and device tokens. A new token is registered with the back end
 * through DeviceTokenRegistrar; a message is shown as a notification on the app's channel, and
 * tapping it opens the app at its start.
 */
class CustomFirebaseMessagingService : HiltCustomFirebaseMessagingService() {

    /**
     * Set by CustomFirebaseMessagingServiceInjector; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deviceTokenRegistrar: DeviceTokenRegistrar

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The registrar reads the current token from Firebase Messaging and posts it to the
        // register URI of the post-login bundle.
        deviceTokenRegistrar.fetchFcmToken()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // The notification payload takes precedence: if there is no notification block, the data
        // keys "title" and "body" are used instead.
        val title = message.notification?.title ?: message.data["title"]
        val body = message.notification?.body ?: message.data["body"]
        // A data-only message without texts has nothing to show.
        if (title == null && body == null) return

        // Without a launch intent the notification gets no content intent. Request code 0 with
        // FLAG_UPDATE_CURRENT reuses one PendingIntent, and FLAG_IMMUTABLE is required from
        // Android 12.
        val contentIntent = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        val notification = NotificationCompat.Builder(this, getString(ResourceIds2.notification_channel_id))
            .setSmallIcon(R.drawable.ic_push_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // A millisecond-based id, truncated to Int by toInt(), gives each message its own
        // notification instead of replacing the previous one.
        getSystemService(NotificationManager::class.java)!!.notify(System.currentTimeMillis().toInt(), notification)
    }
}
