/*
 * Turns a failed call into a CardDataError by parsing an HTTP error body with Moshi.
 */
package app.ui.ext

import com.belsavik.mobilebenefits.data.model.provisioning.CardDataError
import com.squareup.moshi.Moshi
import retrofit2.HttpException

fun Throwable.toCardDataError(): CardDataError? {
    val json =
        (this as? HttpException)?.response()?.errorBody()?.string().orEmpty()

    return try {
        Moshi.Builder()
            .build()
            .adapter(CardDataError::class.java)
            .fromJson(json)
    } catch (e: Exception) {
        // Any parse failure returns null, including on the empty string used for throwables that
        // are not HTTP errors.
        null
    }
}
