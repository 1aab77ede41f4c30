package com.pelvinex.mobileFoundation.dataProvider

/**
 * Server and CustomError carry the HTTP status and headers. The other cases have no response to
 * describe.
 */
sealed class NetworkError {
    /**
     * A failure that happened because there's no internet connection
     */
    class NoNetwork : NetworkError()

    /**
     * A failure that happened because our request timed out
     */
    class Timeout : NetworkError()

    /**
     * A failure that happened due to a generic network request error
     */
    class Unknown : NetworkError()

    /**
     * A failure that happened due to the server returning an error.
     */
    class Server(val httpStatusCode: Int, val headers: Headers, val message: String?) : NetworkError()

    /**
     * A failure carrying a custom error object along with the status code and headers
     */
    class CustomError(val httpStatusCode: Int, val headers: Headers, val errorObject: Any) : NetworkError()
}
