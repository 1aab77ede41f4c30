package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher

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

	override fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
		// Values below one are rejected before any view is built.
		parallelism.checkParallelism()

		// No view is needed when the requested parallelism is already covered by the core pool.
		return if (parallelism >= DispatcherConfig.corePoolSize) this
		else super.limitedParallelism(parallelism, name)
	}

	override fun toString(): String = "Dispatchers.Default"
}
