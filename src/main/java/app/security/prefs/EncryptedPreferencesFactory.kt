package app.security.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import core.util.Logger2

/**
 * Returns null instead of throwing when the preferences cannot be created, for example when the
 * master key is unavailable, so callers must handle a missing store.
 */
fun Context.getEncryptedSharedPreferences(preferenceName: String): SharedPreferences? {
    return runCatching {
        EncryptedSharedPreferences.create(
                preferenceName,
                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                this,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }.onFailure {
        Logger2.error(NAME, "Error on creating EncryptedSharedPreferences", it)
    }.getOrNull()
}

private const val NAME = "getEncryptedSharedPreferences"
