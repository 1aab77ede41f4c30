/*
 * Holds the AppAuth AuthState, persisted as JSON in an encrypted preferences file and cached in
 * memory after the first read. getState loads lazily, updateState writes to disk before replacing
 * the cache, and the updateAfter methods apply an AppAuth response to the current state and
 * persist it. A legacy plain preferences file can be migrated, after which it is deleted.
 */
package app.auth

import android.content.Context
import app.crypto.decrypt
import app.security.prefs.EncryptedPreferencesFactory
import app.logging.Logger
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse
import net.openid.appauth.RegistrationResponse

class AuthStateManager(context: Context) {

    private val prefs = EncryptedPreferencesFactory.getEncryptedSharedPreferences(
        context,
        "Encrypted_AppAuthAuthStatePreferences"
    )

    /**
     * Serializes reads and writes of the preferences file; the in-memory cache is not guarded by
     * this lock and relies on AtomicReference instead.
     */
    private val lock = ReentrantLock()
    private val cachedState = AtomicReference<AuthState>()

    private fun loadState(): AuthState {
        lock.withLock {
            // Missing or undeserializable stored state yields a fresh empty AuthState rather than
            // an error, so loadState always returns a non-null state.
            val currentState = prefs?.getString(KEY_STATE, null)
            val result = if (currentState == null) {
                AuthState()
            } else {
                runCatching {
                    currentState.let { AuthState.jsonDeserialize(it) }
                }.also {
                    if (it.isFailure) {
                        Logger.warn(TAG, "Failed to deserialize stored auth state - discarding")
                    }
                }.getOrElse { AuthState() }
            }
            return result
        }
    }

    private fun saveState(state: AuthState?) {
        lock.withLock {
            val prefsEditor = prefs?.edit()
            // Throws IllegalStateException when prefs is null, so a persistence failure surfaces
            // to the caller instead of being lost.
            check(prefsEditor != null) { "Failed to write state to shared prefs" }
            if (state == null) {
                prefsEditor?.remove(KEY_STATE)
            } else {
                prefsEditor?.putString(KEY_STATE, state.jsonSerializeString())
            }
            // commit writes synchronously and reports success, so the check can confirm the write
            // before updateState touches the cache.
            val committed = prefsEditor?.commit()
            check(committed == true) { "Failed to write state to shared prefs" }
        }
    }

    fun getState(): AuthState {
        return cachedState.get() ?: run {
            val loaded = loadState()
            // Another thread may have cached a state in the meantime; prefer that one.
            if (cachedState.compareAndSet(null, loaded)) {
                loaded
            } else {
                cachedState.get()
            }
        }
    }

    fun migrateLegacyState(context: Context) {
        val legacyState =
            context.getSharedPreferences(LEGACY_STATE_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_STATE, null)

        if (legacyState != null) {
            val decrypted = decrypt(legacyState)
            // On decryption failure nothing is written, yet the legacy file below is still
            // deleted.
            if (!decrypted.isFailure) {
                val migrated = prefs?.edit()?.putString(KEY_STATE, decrypted.value)?.commit()
                Logger.debug(TAG, "Migrated = $migrated")
            }
        }

        // Runs even when no legacy state existed, so the legacy file is removed on every call.
        context.deleteSharedPreferences(LEGACY_STATE_PREFS_NAME)
    }

    fun updateState(state: AuthState?) {
        // If saveState throws, the cache keeps its previous value.
        saveState(state)
        cachedState.set(state)
    }

    fun clearState() {
        updateState(null)
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, exception: AuthorizationException?) {
        // Unlike the token path, an exception is passed through here, so AuthState records the
        // authorization error.
        getState().apply {
            update(response, exception)
        }.also { updateState(it) }
    }

    fun updateAfterTokenRequest(response: TokenResponse?, exception: AuthorizationException?) {
        // A failed token request leaves both the stored and the cached state untouched.
        if (exception == null) {
            getState().apply {
                update(response, exception)
            }.also { updateState(it) }
        }
    }

    fun updateAfterRegistration(response: RegistrationResponse?, ex: AuthorizationException?) {
        // A failed registration leaves the stored state untouched.
        if (ex != null) return
        getState().apply {
            update(response)
        }.also { updateState(it) }
    }

    private companion object {
        private const val LEGACY_STATE_PREFS_NAME = "AppAuthAuthState"
        private const val KEY_STATE = "state"
        private const val TAG = "AppAuthAuthStateManager"
    }

}
