/*
 * The first call stores a random UUID in private preferences, and later calls return it. The lock
 * stops two first calls in this process from making different ids.
 */
package com.pelvinex.mobileEnablement.displayCard.device

import android.content.Context
import java.util.UUID

/** A random id for this installation, created on first use and kept in the app's preferences. */
object UserIdProvider {
    private const val PREFERENCES = "mep_analytics_install"
    private const val KEY_UID = "uid"

    @Synchronized
    fun getUid(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // apply writes in the background, but the in-memory preferences hold the id at once for
        // the next call.
        return preferences.getString(KEY_UID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_UID, it).apply() }
    }
}
