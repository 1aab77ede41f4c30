/*
 * Posts to an absolute highlight URL with the given headers; @Url replaces the client's base URL,
 * and the reply is converted to HighlightMarkAsViewedResponse.
 */
package api

import com.belsavik.mobilebenefits.data.model.highlights.HighlightMarkAsViewedResponse
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** Marks a home-screen highlight as seen, at the highlight's own MarkAsViewedUri. */
interface HighlightsService {

    @POST
    suspend fun markAsViewed(
        @Url uri: String,
        @HeaderMap headers: Map<String, String>
    ): HighlightMarkAsViewedResponse
}
