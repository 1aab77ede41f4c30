/*
 * Resumes a suspended coroutine with the result of a progress callback.
 */
package com.pelvinex.mobileEnablement.displayCard.root

import com.pelvinex.mobileEnablement.displayCard.listener.ProgressListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ContinuationProgressListener(private val continuation: Continuation<Result<Boolean>>) : ProgressListener {
    override fun onProgress(progress: Int, max: Int) {
        // Reports true while progress is below max, so 3 of 10 gives true and 10 of 10 gives
        // false.
        continuation.resume(Result.success(progress != max))
    }
}
