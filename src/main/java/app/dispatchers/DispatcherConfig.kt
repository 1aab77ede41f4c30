package app.dispatchers

import java.util.concurrent.TimeUnit

/**
 * Whether a task may block its thread. Blocking tasks run beside the core pool, not in it.
 */
internal enum class TaskContext { NON_BLOCKING, BLOCKING }

/**
 * Sizes and names of the shared scheduler behind [DefaultDispatcher] and the IO dispatcher.
 */
internal object DispatcherConfig {
    // One thread per processor for CPU work, but never fewer than two.
    val corePoolSize: Int = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)

    // Blocking work may hold this many threads at once.
    val maxPoolSize: Int = (1 shl 21) - 2

    // An idle thread ends after a minute.
    val idleWorkerKeepAliveNs: Long = TimeUnit.SECONDS.toNanos(60)

    const val schedulerName: String = "DefaultDispatcher"

    // The IO dispatcher's tasks are all blocking.
    val taskContext: TaskContext = TaskContext.BLOCKING
}

/**
 * A parallelism limit must allow at least one task.
 */
internal fun Int.checkParallelism() = require(this >= 1) { "Expected positive parallelism level, but got $this" }
