/*
 * Stores the last configuration hash in an encrypted preferences file and can move an older plain
 * preferences file into it. When the factory returns null, getLastHash returns null and both
 * saving and migration do nothing.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import app.preferences.PreferencesMigrator
import app.security.prefs.EncryptedPreferencesFactory

class AppAuthConfigStore(context: Context) {

    private val prefs: SharedPreferences?

    init {
        prefs = EncryptedPreferencesFactory.getEncryptedSharedPreferences(context, PREFS_NAME)
    }

    fun getLastHash() = prefs?.getString(KEY_LAST_HASH, null)

    fun migrateLegacyPrefs(context: Context) {
        val legacyPrefs =
            context.getSharedPreferences(LEGACY_CONFIG_PREFS_NAME, Context.MODE_PRIVATE)

        prefs?.let {
            PreferencesMigrator.migrate(
                legacyPrefs,
                it
            )

            // The legacy file is deleted only after migrate has returned, so with no encrypted
            // store it is left in place.
            context.deleteSharedPreferences(LEGACY_CONFIG_PREFS_NAME)
        }
    }

    fun saveLastHash(configHash: String) {
        prefs?.edit()?.putString(KEY_LAST_HASH, configHash)?.apply()
    }

    private companion object {
        private const val PREFS_NAME = "Encrypted_AppAuthConfigPreferences"
        private const val LEGACY_CONFIG_PREFS_NAME = "AppAuthConfig"
        private const val KEY_LAST_HASH = "lastHash"
    }

}
