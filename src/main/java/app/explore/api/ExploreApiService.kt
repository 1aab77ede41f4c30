package app.explore.api

import com.belsavik.mobilebenefits.investment.model.dto.explore.FilteredInstrument
import com.belsavik.mobilebenefits.investment.model.dto.explore.SupportedInstrument
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

/**
 * The BFF's explore endpoints: the feed of instruments the search suggests, and a search by name
 * or symbol.
 */
interface ExploreApiService {

    @GET("api/Investment/Explore/supportedInstruments")
    suspend fun fetchSupportedInstruments(@HeaderMap headers: Map<String, String>): List<SupportedInstrument>

    @GET("api/Investment/Explore/search")
    suspend fun search(
        @HeaderMap headers: Map<String, String>,
        @Query("SearchValue") searchValue: String
    ): List<FilteredInstrument>
}
