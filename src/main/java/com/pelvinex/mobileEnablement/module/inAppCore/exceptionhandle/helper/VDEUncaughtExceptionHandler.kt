/*
 * Base for crash handlers. registerCrashHandler stores an implementation and flow name, then
 * registers this instance's thread handler under the subclass's key. An uncaught exception is
 * passed to handleException along with the stored values.
 */
package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import com.pelvinex.mobileEnablement.displayCard.dispatch.UncaughtHandlerRegistry

abstract class VDEUncaughtExceptionHandler<T> {

    private var registeredImpl: T? = null
    private var flowName: String? = null

    protected abstract fun getKey(): String

    protected abstract fun handleException(impl: T?, curFlow: String?, t: Thread, e: Throwable)

    private fun dispatchException(handler: VDEUncaughtExceptionHandler<T>, thread: Thread, throwable: Throwable) {
        handler.run {
            handleException(registeredImpl, flowName, thread, throwable)
        }
    }

    /**
     * Built once per instance, so repeated registrations pass the same handler object.
     */
    private val uncaughtHandler = Thread.UncaughtExceptionHandler { thread, throwable ->
        dispatchException(this, thread, throwable)
    }

    /**
     * Fields are set before registering, so a crash right after registration sees them; a second
     * call overwrites both.
     */
    open fun registerCrashHandler(impl: T, curFlow: String) {
        flowName = curFlow
        registeredImpl = impl
        UncaughtHandlerRegistry.register(uncaughtHandler, getKey())
    }
}
