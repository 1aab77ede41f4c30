/*
 * Outcome of a fetch: a Success singleton, or a Failure with an optional NetworkError.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

sealed class FetchResult {
    object Success : FetchResult()
    class Failure(
        val networkError: NetworkError? = null
    ) : FetchResult()
}
