/*
 * Unwraps NetworkResult values: Success passes through, Failure throws NetworkException with its
 * error, SuccessEmpty throws one with NetworkError.Unknown, and getResultOrThrow returns the
 * success payload.
 */
package com.pelvinex.mobileEnablement.service.utils

import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

fun <T> requireSuccess(result: NetworkResult<T>): NetworkResult.Success<T> = when (result) {
    is NetworkResult.Success -> result
    is NetworkResult.Failure -> throw NetworkException(result.error)
    is NetworkResult.SuccessEmpty -> throw NetworkException(NetworkError.Unknown())
}

fun <T> getResultOrThrow(result: NetworkResult<T>): T = requireSuccess(result).result
