package com.pelvinex.mobileEnablement.pushProvisioning.coroutine

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * A dispatcher that runs dispatched blocks on the daemon worker thread of its single-thread pool
 */
class CommonPoolDispatcher private constructor() : ExecutorCoroutineDispatcher() {
    private val threadCount = AtomicInteger()


    /**
     * Shuts down an executor obtained from [executor]
     */
    override fun close() {
        (executor as ExecutorService).shutdown()
    }

    /**
     * Dispatches the given runnable block on an executor obtained from [executor]
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.execute(block)
    }

    /**
     * The single-thread executor, made on first use and kept, whose worker threads come from [newThread]
     */
    override val executor: Executor by lazy {
        Executors.newFixedThreadPool(1) { runnable -> newThread(this, runnable) }
    }

    /**
     * Returns a new daemon Thread for the executor's maintained threads
     */
    private fun newThread(dispatcher: CommonPoolDispatcher, runnable: Runnable): Thread {
        val thread = Thread(runnable,  "CommonPool-worker-" + dispatcher.threadCount.incrementAndGet())
        thread.isDaemon = true

        return thread
    }

    companion object {
        private val instance = CommonPoolDispatcher()

        fun getInstance() : CommonPoolDispatcher {
            return instance
        }

        fun newInstance(): CommonPoolDispatcher {
            return CommonPoolDispatcher()
        }
    }
}
