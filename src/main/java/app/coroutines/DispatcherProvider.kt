/*
 * An interface with default members; an implementation supplies main and io, and the other members
 * derive from them.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's background work runs on, behind one interface so that
 * another set can be handed in.
 */
interface DispatcherProvider {
    val main: CoroutineDispatcher
    val io: CoroutineDispatcher

    /**
     * Where long-lived managers launch their work: the main thread, since they touch lifecycles
     * and LiveData; their network calls suspend on their own threads.
     */
    val dispatcher: CoroutineDispatcher get() = main

    /**
     * dispatcher and mainDispatcher both return main, so overriding main changes all three.
     */
    fun mainDispatcher(): CoroutineDispatcher = main

    fun ioDispatcher(): CoroutineDispatcher = io
}

class DefaultDispatcherProvider : DispatcherProvider {
    /**
     * These getters read Dispatchers on each access rather than storing the dispatchers.
     */
    override val main: CoroutineDispatcher get() = Dispatchers.Main
    override val io: CoroutineDispatcher get() = Dispatchers.IO
}
