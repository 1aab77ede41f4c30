/*
 * One GET on a relative path whose plain-text body the client returns as a String.
 */
package app.bff.api

import retrofit2.http.GET
import retrofit2.http.HeaderMap

/** The BFF's health check; it answers with its state as plain text ("healthy"). */
interface BffApiService {

    @GET("api/Health")
    suspend fun getConfig(@HeaderMap headers: Map<String, String>): String
}
