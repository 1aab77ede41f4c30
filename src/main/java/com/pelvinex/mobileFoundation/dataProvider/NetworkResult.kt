package com.pelvinex.mobileFoundation.dataProvider

sealed class NetworkResult<T> {
    /**
     * Represents a success network request. This class contains the generic data requested as well as the status code
     * and headers returned from the server.
     */
    class Success<T>(val statusCode: Int, val headers: Headers, val result: T) : NetworkResult<T>()

    /**
     * Represents a success network request results in no network body. Contains the status code
     * and headers returned from the server.
     */
    class SuccessEmpty<T>(val statusCode: Int, val headers: Headers) : NetworkResult<T>()

    /**
     * Represents a failure network request. This class contains a NetworkError from the server or other internal failures.
     * See [NetworkError] for more details
     */
    class Failure<T>(val error: NetworkError) : NetworkResult<T>()

    /**
     * Only Success runs action. SuccessEmpty and Failure are rebuilt with the new type parameter,
     * keeping their status, headers or error.
     */
    fun <R> map(action: (T) -> R): NetworkResult<R> {
        return when (this) {
            is Success -> Success(statusCode, headers, action(result))
            is SuccessEmpty -> SuccessEmpty(statusCode, headers)
            is Failure -> Failure(error)
        }
    }

    /**
     * Runs action only for Failure and returns this unchanged, so calls can be chained as
     * onSuccess(...).onError(...).
     */
    fun onError(action: (NetworkError) -> Unit): NetworkResult<T> {
        if (this is Failure) {
            action(error)
        }
        return this
    }

    /**
     * Does not fire for SuccessEmpty. A caller that expects no body must also register
     * onSuccessEmpty, or that outcome goes unhandled.
     */
    fun onSuccess(action: (Int, Headers, T) -> Unit): NetworkResult<T> {
        if (this is Success) {
            action(statusCode, headers, result)
        }
        return this
    }

    fun onSuccessEmpty(action: (Int, Headers) -> Unit): NetworkResult<T> {
        if (this is SuccessEmpty) {
            action(statusCode, headers)
        }
        return this
    }

    /**
     * Left empty so that extension functions can be declared on NetworkResult.Companion.
     */
    companion object
}
