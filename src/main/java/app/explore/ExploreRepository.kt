package app.explore

import app.auth4.RequestHeaderProvider
import app.explore.api.ExploreApiService
import com.belsavik.mobilebenefits.investment.model.dto.explore.FilteredInstrument
import com.belsavik.mobilebenefits.investment.model.dto.explore.SupportedInstrument

/**
 * Loads the explore feed and runs instrument searches, each request with all the app's headers.
 */
class ExploreRepository(
    private val exploreApiService: ExploreApiService,
    private val headersProvider: RequestHeaderProvider
) {

    suspend fun loadFeed(): List<SupportedInstrument> =
        exploreApiService.fetchSupportedInstruments(headersProvider.getAllHeaders())

    suspend fun search(searchValue: String): List<FilteredInstrument> =
        exploreApiService.search(headersProvider.getAllHeaders(), searchValue)
}
