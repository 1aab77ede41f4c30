/*
 * Keeps one process-wide session token in the companion object, readable from Java as a static
 * getter.
 */
package app.core

import android.app.Activity

class AppSession {
    fun attachActivity(activity: Activity) {
    }

    companion object {
        private var sessionToken: String? = null

        @JvmStatic
        val currentToken: String?
            get() = sessionToken
    }
}
