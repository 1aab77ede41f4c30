package app.auth4

import android.net.Uri
import app.auth2.ServiceType
import app.auth3.SettingsManager
import app.preferences.ServiceUris

/**
 * Resolves the service type being called based on the request URI.
 */
class ServiceTypeResolver(private val settingsManager: SettingsManager) {
    /**
     * Resolves the service type based on the request URI.
     *
     * @param uri The URI string from the request
     * @return The corresponding ServiceType
     */
    fun resolveServiceType(uri: String?): ServiceType {
        // All three URIs are read on every call, so settings changes take effect without
        // recreating the resolver.
        val idpUri = ServiceUris.getIdpServiceUri(settingsManager)
        val tokenUri = ServiceUris.getAuthorizationServicesTokensUri(settingsManager)
        val consumerUri = ServiceUris.getConsumerServiceUri(settingsManager)

        // Matching is by substring and the first hit wins, so the IdP check is made before the
        // token and consumer checks; if one base URI contained another, reordering these branches
        // would change the result.
        return when {
            uri == null -> ServiceType.Unknown
            idpUri != null && uri.contains(idpUri.toString()) -> ServiceType.IdpService
            tokenUri != null && uri.contains(tokenUri.toString()) -> ServiceType.AuthorizationServices
            consumerUri != null && uri.contains(consumerUri.toString()) -> ServiceType.ConsumerService
            else -> ServiceType.Unknown
        }
    }
}
