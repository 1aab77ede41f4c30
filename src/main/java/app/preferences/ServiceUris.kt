package app.preferences

import android.net.Uri
import app.auth3.SettingsManager
import app.session.SessionValues

object ServiceUris {

private fun getAuthorizationServicesUri(settingsManager: SettingsManager): String? {
    val key = if (isAlternateEndpoint()) "AuthorizationServicesUri2" else "AuthorizationServicesUri"
    return settingsManager.getSetting(key)
}

/**
 * Builds the tokens uri from the authorization services uri and the tokens path segment setting.
 *
 * @param settingsManager The application SettingsManager from which endpoints are obtained.
 * @return The tokens uri, or null when no authorization services uri is set.
 */
fun getAuthorizationServicesTokensUri(settingsManager: SettingsManager): Uri? {
    val servicesUri = getAuthorizationServicesUri(
        settingsManager
    )
    if (servicesUri != null) {
        // A missing path segment setting is appended as the text "null" rather than skipped.
        val tokensUri = servicesUri + settingsManager.getSetting("AuthorizationServicesTokensUriPathSegment")
        return Uri.parse(tokensUri)
    }
    return null
}

fun getConsumerServiceUri(settingsManager: SettingsManager): Uri? {
    val key = if (isAlternateEndpoint()) "ConsumerServiceUri2" else "ConsumerServiceUri"
    val uri = settingsManager.getSetting(key)
    return if (uri != null) Uri.parse(uri) else null
}

fun getIdpServiceUri(settingsManager: SettingsManager): Uri? {
    val key = if (isAlternateEndpoint()) "IdpServiceUri2" else "IdpServiceUri"
    val uri = settingsManager.getSetting(key)
    return if (uri != null) Uri.parse(uri) else null
}

private fun isAlternateEndpoint(): Boolean {
    // Any userId other than "true", ignoring case, and null too, selects the primary endpoint
    // keys.
    return SessionValues.userId.toBoolean()
}
}
