package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism

object DefaultDispatcher : SchedulerDispatcher(
	corePoolSize = DispatcherConfig.corePoolSize,
	maxPoolSize = DispatcherConfig.maxPoolSize,
	idleWorkerKeepAliveNs = DispatcherConfig.idleWorkerKeepAliveNs,
	schedulerName = DispatcherConfig.schedulerName
) {
	/**
	 * Always throws, because IoDispatcher also dispatches onto this scheduler, so closing it would
	 * stop both.
	 */
	override fun close(): Unit = throw UnsupportedOperationException("Dispatchers.Default cannot be closed")

	override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
		// Values below one are rejected before any view is built.
		parallelism.checkParallelism()

		// No view is needed when the requested parallelism is already covered by the core pool.
		return if (parallelism >= DispatcherConfig.corePoolSize) this
		else super.limitedParallelism(parallelism)
	}

	override fun toString(): String = "Dispatchers.Default"
}
