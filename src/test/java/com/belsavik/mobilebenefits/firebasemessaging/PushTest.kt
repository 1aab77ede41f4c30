/*
 * After a signed-in start, Robolectric builds CustomFirebaseMessagingService twice, each time with
 * an intent of the kind Firebase Messaging delivers, and sends that intent through startCommand.
 * The first intent, a new token, must reach the back end's list of device tokens. The second, a
 * notification message, must show exactly one system notification with its title and body.
 */
package com.belsavik.mobilebenefits.firebasemessaging

import android.app.NotificationManager
import android.content.Intent
import backend.BackEnd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import screens.SignedInApp

/**
 * After login, the push service (as the manifest declares it, injected by the app's
 * component) gets a new token and a message through the Firebase Messaging stand-in's intents.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PushTest {

    @Test
    fun newTokenReachesTheBackEndAndAMessageIsShown() {
        SignedInApp.start()
        val newToken = Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm-token-after-refresh")
        val service = Robolectric.buildService(CustomFirebaseMessagingService::class.java, newToken).create()
        // The registrar reads the register URI from the post-login settings off the main thread.
        SignedInApp.await { service.get().deviceTokenRegistrar.deviceUri }
        // The command is sent only once deviceUri is non-null, so the registrar has its register
        // URI.
        service.startCommand(0, 1)
        // Waits until the back end lists the refreshed token.
        SignedInApp.await { BackEnd.store().deviceTokens().takeIf { "fcm-token-after-refresh" in it } }

        val message = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "Claim paid").putExtra("gcm.notification.body", "Your claim CL-1004 was paid.")
        // A new service instance gets the message, with start id 2.
        Robolectric.buildService(CustomFirebaseMessagingService::class.java, message).create().startCommand(0, 2)
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() fails unless exactly one notification is shown.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Claim paid", shadowOf(shown).contentTitle)
        assertEquals("Your claim CL-1004 was paid.", shadowOf(shown).contentText)
    }
}
