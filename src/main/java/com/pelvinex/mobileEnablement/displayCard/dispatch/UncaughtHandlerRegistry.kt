/*
 * Chains one dispatcher in front of whatever default handler was set. The first register installs
 * the dispatcher and remembers the old handler, and the unregister that empties the map puts the
 * old handler back. Handlers run in registration order, and registering an existing key replaces
 * its handler but keeps its place.
 */
package com.pelvinex.mobileEnablement.displayCard.dispatch

/**
 * Lets SDK flows watch for crashes while they run: each flow registers a handler under its key;
 * while any is registered, an uncaught exception on any thread goes to the registered handlers and
 * then to the handler that was installed before.
 */
object UncaughtHandlerRegistry {
    private val handlers = LinkedHashMap<String, Thread.UncaughtExceptionHandler>()
    private var previous: Thread.UncaughtExceptionHandler? = null
    private var installed = false

    private val dispatcher = Thread.UncaughtExceptionHandler { thread, throwable ->
        val current = synchronized(this) { handlers.values.toList() }
        current.forEach { it.uncaughtException(thread, throwable) }
        // The earlier default handler runs last; if there was none, nothing follows the registered
        // handlers.
        previous?.uncaughtException(thread, throwable)
    }

    @Synchronized
    fun register(handler: Thread.UncaughtExceptionHandler, key: String) {
        handlers[key] = handler
        if (!installed) {
            previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(dispatcher)
            installed = true
        }
    }

    @Synchronized
    fun unregister(key: String) {
        handlers.remove(key)
        // The old handler is restored only when the last key goes; unregistering an unknown key
        // while others remain changes nothing.
        if (handlers.isEmpty() && installed) {
            Thread.setDefaultUncaughtExceptionHandler(previous)
            previous = null
            installed = false
        }
    }
}
