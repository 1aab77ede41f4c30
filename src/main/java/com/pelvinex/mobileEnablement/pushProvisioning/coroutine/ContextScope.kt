package com.pelvinex.mobileEnablement.pushProvisioning.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * This is a coroutine scope that provides a coroutine context built from a given [context] instance.
 *
 * @param context the scope context
 */
class ContextScope(context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context
}
