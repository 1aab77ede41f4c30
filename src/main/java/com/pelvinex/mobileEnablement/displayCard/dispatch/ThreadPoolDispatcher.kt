/*
 * Runs coroutines on a single-thread pool, so dispatched blocks execute one at a time in
 * submission order; close shuts the pool down.
 */
package com.pelvinex.mobileEnablement.displayCard.dispatch

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ThreadPoolDispatcher : ExecutorCoroutineDispatcher() {

    private val threadCounter: AtomicInteger = AtomicInteger()

    override val executor: Executor = Executors.newFixedThreadPool(1, ::newThread)

    override fun close() {
        (executor as ExecutorService).shutdown()
    }

    override fun dispatch(context: CoroutineContext, runnable: Runnable) {
        executor.execute(runnable)
    }

    private fun newThread(runnable: Runnable): Thread {
        // Names each thread with an incrementing counter; daemon threads do not keep the JVM alive
        // at exit.
        return Thread(runnable, "${threadCounter.incrementAndGet()}").apply {
            isDaemon = true
        }
    }
}
