/*
 * Holds one validate-payload outcome: a success value, a failing NetworkError, or an empty result
 * with neither.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.data

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

sealed class ValidatePayloadState<T> {
    class Success<T>(val success: T) : ValidatePayloadState<T>()
    class Failed<T>(val error: NetworkError) : ValidatePayloadState<T>()
    class Empty<T> : ValidatePayloadState<T>()

    companion object {

        fun <T> success(success: T) = Success(success)
        /**
         * Failed holds no T value, so T cannot be inferred here and is passed as an explicit type
         * argument.
         */
        fun <T> failed(error: NetworkError) = Failed<T>(error)
        fun <T> empty() = Empty<T>()
    }
}
