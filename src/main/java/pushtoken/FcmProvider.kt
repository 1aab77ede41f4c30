/*
 * Holds the Firebase Messaging instance, or null when Google services are unavailable.
 */
package pushtoken

import app.core.DefaultFlags
import com.google.firebase.messaging.FirebaseMessaging

class FcmProvider {

    val messaging: FirebaseMessaging? = if (DefaultFlags.isGoogleServicesAvailable) FirebaseMessaging.getInstance() else null
}
