package app.auth3

import android.content.Context
import com.belsavik.core.webservice.datacontract.productinstance.MobileProductInstanceBundle
import dagger.hilt.EntryPoints as EntryPointResolver
import java.io.InputStreamReader

/**
 * Singleton that resolves settings from three sources in priority order:
 *
 * 1. **Developer override** — parsed from a local `developer.json` asset file.
 *
 * 2. **Product instance bundle** — provided by the startup bundle manager.
 *
 * 3. **String resources** — looked up by the setting's name.
 *
 * Each setting is resolved through this chain via [getSetting], [getBoolean],
 * [getInt], or [getLong].
 */
class SettingsManager(
    private val context: Context,
    private val startupBundleManager: StartupBundleHolder
) {

    interface StartupBundleManagerProvider {
        fun getStartupBundleManager(): StartupBundleHolder
    }

    companion object {
        private var instance: SettingsManager? = null

        @JvmStatic
        fun fromContext(context: Context): SettingsManager {
            // Not synchronized; the instance holds the application context so no Activity is
            // retained.
            if (instance == null) {
                val applicationContext = context.applicationContext
                val entryPoint = EntryPointResolver.get(
                    applicationContext,
                    StartupBundleManagerProvider::class.java
                )
                instance = SettingsManager(
                    applicationContext,
                    entryPoint.getStartupBundleManager()
                )
            }
            return instance!!
        }
    }

    private var cachedBundle: MobileProductInstanceBundle? = null

    /**
     * Reads a parameter from the bundle serialized in `assets/developer.json`.
     *
     * The file must hold a [MobileProductInstanceBundle]-serialized string. Any failure
     * yields null.
     */
    private fun readDeveloperParameter(name: String): String? {
        return runCatching {
            // The parsed developer bundle is cached after the first successful read; a missing or
            // empty file leaves it null, so the asset is re-read on every lookup.
            if (cachedBundle == null) {
                val resourceLines = StringBuilder()
                // A missing asset throws here and runCatching turns it into null, letting lookup
                // fall through to the bundle.
                InputStreamReader(context.assets.open("developer.json")).forEachLine {
                    resourceLines.append("$it\n")
                }
                cachedBundle = if (resourceLines.isNotEmpty()) {
                    MobileProductInstanceBundle.fromSerializedString(resourceLines.toString())
                } else null
            }
            cachedBundle?.getParameter(name)
        }.getOrNull()
    }

    private fun getBundleParameter(name: String): String? =
        startupBundleManager.getMobileProductInstanceBundle()?.getParameter(name)

    private fun resolveStringResource(context: Context, name: String): String? {
        val resourceId = context.resources.getIdentifier(
            name,
            "string",
            context.packageName
        )
        // getIdentifier returns 0 when no string resource has this name.
        return if (resourceId != 0) context.getString(resourceId) else null
    }

    /**
     * Resolves a setting by name, checking sources in priority order:
     * developer.json → product instance bundle → string resources.
     */
    fun getSetting(name: String): String? {
        // A value from any source, even an empty string, stops the search; only null moves on to
        // the next source.
        var value = readDeveloperParameter(name)
        if (value == null) {
            value = getBundleParameter(name)
            if (value == null) {
                value = resolveStringResource(context, name)
            }
        }
        return value
    }

    /**
     * Only a value equal to "true", ignoring case, is true; null or anything else is false.
     */
    fun getBoolean(name: String): Boolean =
        getSetting(name).toBoolean()

    /**
     * Missing or non-numeric values become 0, so an absent setting cannot be told apart from an
     * explicit 0.
     */
    fun getInt(name: String): Int =
        getSetting(name)?.toIntOrNull() ?: 0

    fun getLong(name: String): Long =
        getSetting(name)?.toLongOrNull() ?: 0L
}
