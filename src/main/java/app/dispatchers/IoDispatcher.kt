/*
 * Hands every block to DefaultDispatcher.dispatchInternal with DispatcherConfig.taskContext.
 * Requested parallelism at or above maxPoolSize returns this dispatcher rather than a limited
 * view.
 */
package app.dispatchers

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

// Runs blocking work on the shared default scheduler.
private object IoDispatcher : CoroutineDispatcher() {
	override fun dispatch(context: CoroutineContext, block: Runnable): Unit = DefaultDispatcher.dispatchInternal(
		block = block,
		context = DispatcherConfig.taskContext,
		tailDispatch = false
	)

	/**
	 * Differs from dispatch only in passing tailDispatch as true, for blocks re-queued by yield.
	 */
	@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
	override fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = DefaultDispatcher.dispatchInternal(
		block = block,
		context = DispatcherConfig.taskContext,
		tailDispatch = true
	)

	override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
		parallelism.checkParallelism()

		return if (parallelism >= DispatcherConfig.maxPoolSize) this
		else super.limitedParallelism(parallelism, name)
	}
}
