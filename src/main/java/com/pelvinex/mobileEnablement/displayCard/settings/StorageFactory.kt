package com.pelvinex.mobileEnablement.displayCard.settings

import android.content.Context

import com.pelvinex.mobileEnablement.displayCard.config.isAvailable
import com.pelvinex.mobileFoundation.storage.StorageProvider

/**
 * Factory that creates the AppInfoSource implementation suited to the environment.
 *
 * SDK availability decides between StringStore and CardSettingsStore backed by secure storage.
 */
class StorageFactory {
    companion object {
        /**
         * Creates the AppInfoSource implementation suited to the environment.
         *
         * - SDK available → StringStore
         * - Otherwise → CardSettingsStore backed by secure storage
         *
         * @param context Android context for creating storage instances
         * @return AppInfoSource implementation suitable for the current environment
         */
        fun create(context: Context): AppInfoSource {
            val sdkAvailable = isAvailable(context)
            return if (sdkAvailable) {
                StringStore()
            } else {
                CardSettingsStore(StorageProvider.getSecureStorage(context))
            }
        }
    }
}
