package app.dispatchers

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Dispatcher over one scheduler: CPU tasks share at most corePoolSize threads, blocking tasks get
 * a thread of their own up to maxPoolSize. Idle threads end after idleWorkerKeepAliveNs.
 */
open class SchedulerDispatcher(
    corePoolSize: Int,
    maxPoolSize: Int,
    idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : ExecutorCoroutineDispatcher() {
    private val threadNumber = AtomicInteger()

    private val cpuPool = ThreadPoolExecutor(
        corePoolSize, corePoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, LinkedBlockingQueue(), ::newThread
    ).apply { allowCoreThreadTimeOut(true) }

    private val blockingPool = ThreadPoolExecutor(
        0, maxPoolSize, idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS, SynchronousQueue(), ::newThread
    )

    override val executor: Executor
        get() = cpuPool

    private fun newThread(task: Runnable): Thread =
        Thread(task, "$schedulerName-worker-${threadNumber.incrementAndGet()}").apply { isDaemon = true }

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        dispatchInternal(block, TaskContext.NON_BLOCKING, tailDispatch = false)

    /**
     * Queued tasks run in arrival order, so a task dispatched as the tail of a yield already goes
     * behind the waiting ones.
     */
    internal fun dispatchInternal(block: Runnable, context: TaskContext, tailDispatch: Boolean) {
        if (context == TaskContext.BLOCKING) blockingPool.execute(block) else cpuPool.execute(block)
    }

    override fun close() {
        cpuPool.shutdown()
        blockingPool.shutdown()
    }

    override fun toString(): String = "$schedulerName@${Integer.toHexString(hashCode())}"
}
