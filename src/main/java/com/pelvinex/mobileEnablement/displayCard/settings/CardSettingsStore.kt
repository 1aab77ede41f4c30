/*
 * Serves device and app values from a StorageInterface under fixed key names. refresh copies the
 * current provider's key identifiers, token and display name into storage, and the getters read
 * them back. reset wipes everything when the stored environment-plus-app-id fingerprint differs
 * from the current one. Timestamp, package name and the enabled check are computed by
 * AppInfoSource.AppInfoUtils from this instance, while region and locale come from the default
 * Locale rather than from storage.
 */
package com.pelvinex.mobileEnablement.displayCard.settings

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.provider.ProviderHolder
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController
import com.pelvinex.mobileFoundation.storage.StorageInterface
import java.util.Locale

/**
 * The [AppInfoSource] used when the in-app SDK is not available: the same values [StringStore]
 * keeps in memory, kept in (secure) storage instead, so they survive a restart.
 *
 * The original class is not in the sources; written from [StorageFactory] and [StringStore].
 * [StringStore]'s entry names are hidden strings, so this class uses its own.
 */
class CardSettingsStore(private val storage: StorageInterface) : AppInfoSource {

    /**
     * Reads the value refresh stores from provider.key.deviceIdentifier.
     */
    override fun getDeviceModel(): String? = storage.getString(KEY_DEVICE_ID)

    /**
     * Reads provider.key.deviceKeyIdentifier as stored by refresh.
     */
    override fun getAppToken(): String? = storage.getString(KEY_DEVICE_KEY_ID)

    /**
     * Reads provider.displayName as stored by refresh.
     */
    override fun getVendor(): String? = storage.getString(KEY_DISPLAY_NAME)

    override fun getTimestamp(): Long = AppInfoSource.AppInfoUtils.readClockMillis(this)

    /**
     * Reads provider.token as stored by refresh.
     */
    override fun getSessionId(): String? = storage.getString(KEY_TOKEN)

    /**
     * Region and locale follow the default Locale at call time, for example "US" and "en-US", and
     * reset does not affect them.
     */
    override fun getRegion(): String = Locale.getDefault().country

    override fun getLocale(): String = Locale.getDefault().toLanguageTag()

    override fun getPackageName(context: Context): String =
        AppInfoSource.AppInfoUtils.readPackageName(this, context)

    override fun isEnabled(): Boolean = AppInfoSource.AppInfoUtils.hasRequiredFields(this)

    /** Clears the stored values when the configured environment or app id has changed. */
    override fun reset() {
        val config = InAppSdkController.getInAppConfig()
        // The fingerprint is the environment's string form followed directly by the app id.
        val current = "${config.environment}${config.appId}"
        // On first use no fingerprint has been stored yet, so the comparison fails and storage is
        // cleared.
        if (storage.getString(KEY_CONFIG) != current) {
            storage.clear()
            // The fingerprint is written after clear so that it survives the wipe. Later resets
            // with the same configuration then keep the stored values.
            storage.put(KEY_CONFIG, current)
        }
    }

    /** Copies the current device provider's values into storage. */
    override fun refresh() {
        // Each call overwrites all four values with the provider's current ones.
        val provider = ProviderHolder.getProvider()
        storage.put(KEY_DEVICE_KEY_ID, provider.key.deviceKeyIdentifier)
        storage.put(KEY_DEVICE_ID, provider.key.deviceIdentifier)
        storage.put(KEY_TOKEN, provider.token)
        storage.put(KEY_DISPLAY_NAME, provider.displayName)
    }

    /**
     * These keys are private to this class. Renaming one leaves values written under the old name
     * unread.
     */
    private companion object {
        const val KEY_CONFIG = "card_settings.config"
        const val KEY_DEVICE_KEY_ID = "card_settings.device_key_id"
        const val KEY_DEVICE_ID = "card_settings.device_id"
        const val KEY_TOKEN = "card_settings.token"
        const val KEY_DISPLAY_NAME = "card_settings.display_name"
    }
}
