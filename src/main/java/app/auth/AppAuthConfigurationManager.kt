/*
 * Reads the sign-in configuration from settings on every call, with no caching. A SHA-256 of its
 * raw text is compared with the hash stored at acceptance.
 */
package app.auth

import android.net.Uri
import app.auth3.SettingsManager
import com.belsavik.mobilebenefits.appauth.config.ConfigurationData
import com.belsavik.mobilebenefits.appauth.config.UriAdapter
import com.squareup.moshi.Moshi
import java.security.MessageDigest

/**
 * The OpenID Connect client configuration of the AppAuth sign-in: read as JSON from the setting
 * [CONFIGURATION_SETTING] and parsed into [ConfigurationData]. The hash of the accepted
 * configuration is kept in [AppAuthConfigStore], so a changed configuration is noticed and the
 * stored authorization state is not reused with it.
 */
class AppAuthConfigurationManager(
    private val settingsManager: SettingsManager,
    private val configStore: AppAuthConfigStore
) {

    /**
     * UriAdapter lets Moshi read the configuration's Uri fields.
     */
    private val adapter = Moshi.Builder().add(UriAdapter()).build().adapter(ConfigurationData::class.java)

    private fun configurationJson(): String? = settingsManager.getSetting(CONFIGURATION_SETTING)

    /**
     * Null when the setting is absent or is not a valid configuration.
     */
    fun getConfiguration(): ConfigurationData? {
        val json = configurationJson() ?: return null
        // Any parse error yields null, as does JSON that is the literal null.
        return runCatching { adapter.fromJson(json) }.getOrNull()
    }

    /**
     * Re-reads and re-parses the setting on each access.
     */
    val clientId: String?
        get() = getConfiguration()?.clientId

    val revocationUri: Uri?
        get() = getConfiguration()?.tokenRevocationEndpointUri

    /**
     * Compares hashes of the raw text, so any edit, even whitespace, counts as a change; an absent
     * setting hashes the same as an empty one.
     */
    fun hasConfigurationChanged(): Boolean = configStore.getLastHash() != hash(configurationJson())

    /**
     * Records the current configuration as the one the stored authorization state belongs to.
     */
    fun acceptConfiguration() {
        configStore.saveLastHash(hash(configurationJson()))
    }

    /**
     * Lowercase hex of the 32-byte digest, always 64 characters; %02x pads each byte, so byte 0x0a
     * gives 0a.
     */
    private fun hash(json: String?): String =
        MessageDigest.getInstance("SHA-256").digest((json ?: "").toByteArray())
            .joinToString("") { "%02x".format(it) }

    companion object {
        const val CONFIGURATION_SETTING = "AppAuthConfiguration"
    }
}
