/*
 * Answers questions about which credential type is configured, by reading the "CredentialType"
 * setting through SettingsManager on every call. One shared instance is built lazily from the
 * application context, and its SettingsManager comes from a Hilt entry point.
 */
package app.auth3

import app.request.CredentialType
import android.content.Context
import dagger.hilt.EntryPoints as EntryPointResolver

/**
 * Reads the `CredentialType` setting and maps it to a [CredentialType].
 */
class CredentialTypeManager(private val settingsManager: SettingsManager) {

    interface SettingsManagerProvider {
        fun getSettingsManager(): SettingsManager
    }

    companion object {
        private var instance: CredentialTypeManager? = null

        @JvmStatic
        fun fromContext(context: Context): CredentialTypeManager {
            if (instance == null) {
                val applicationContext = context.applicationContext
                val entryPoint = EntryPointResolver.get(applicationContext, SettingsManagerProvider::class.java)
                instance = CredentialTypeManager(entryPoint.getSettingsManager())
            }
            return instance!!
        }
    }

    /**
     * Yields null when the setting is absent or its text is not exactly an enum constant name. For
     * example, valueOf throws for "ticketpin", and runCatching turns that into null, so every
     * check below answers false.
     */
    private fun readCredentialType(): CredentialType? {
        return runCatching {
            settingsManager.getSetting("CredentialType")?.let {
                CredentialType.valueOf(it)
            }
        }.getOrNull()
    }

    fun isRsaIdpNative(): Boolean =
        readCredentialType() == CredentialType.RsaIdpNative

    fun isTicketPin(): Boolean =
        readCredentialType() == CredentialType.TicketPin

    /**
     * May read the setting twice, once for each comparison.
     */
    fun usesPasswordOrRsa(): Boolean =
        readCredentialType() == CredentialType.UsernamePassword ||
                readCredentialType() == CredentialType.RsaIdpNative
}
