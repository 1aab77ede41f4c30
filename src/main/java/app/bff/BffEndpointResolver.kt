/*
 * Reads a BFF endpoint URI from the product-instance startup bundle, and fetches BFF configuration
 * through the API service using headers from the header provider.
 */
package app.bff

import app.auth3.StartupBundleHolder
import app.auth4.RequestHeaderProvider
import app.bff.api.BffApiService

class BffEndpointResolver(
    private val bffApiService: BffApiService,
    private val headersProvider: RequestHeaderProvider,
    private val startupBundleManager: StartupBundleHolder
) {
    /**
     * Returns null when the holder has no bundle; masking switches the lookup key from BFFApiUri
     * to BFFApiUri2.
     */
    fun getBffUri(isMaskEnabled: Boolean): String? {
        val bundle = startupBundleManager.getMobileProductInstanceBundle()
        return when {
            isMaskEnabled -> bundle?.getParameter("BFFApiUri2")
            else -> bundle?.getParameter("BFFApiUri")
        }
    }

    suspend fun fetchBffConfig() = bffApiService.getConfig(headersProvider.getWelrorelHeaders())
}
