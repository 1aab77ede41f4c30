/*
 * Builds EncryptedSharedPreferences under a master key from MasterKeys' AES256_GCM spec,
 * encrypting keys with AES256_SIV and values with AES256_GCM. Any exception during creation is
 * logged and turned into null, so callers must handle a null result.
 */
package app.security.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.logging.Logger

object EncryptedPreferencesFactory {
fun getEncryptedSharedPreferences(context: Context, preferenceName: String): SharedPreferences? {
    return runCatching {
        EncryptedSharedPreferences.create(
                preferenceName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }.onFailure {
        Logger.error(NAME, "Error on creating EncryptedSharedPreferences", it)
    }.getOrNull()
}

}

/**
 * Tag passed to Logger.error when creation fails.
 */
private const val NAME = "getEncryptedSharedPreferences"
