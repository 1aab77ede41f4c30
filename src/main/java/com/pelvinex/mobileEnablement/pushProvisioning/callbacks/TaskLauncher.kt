package com.pelvinex.mobileEnablement.pushProvisioning.callbacks

import com.pelvinex.mobileEnablement.pushProvisioning.coroutine.CommonPoolDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.coroutine.ContextScope
import com.pelvinex.mobileEnablement.pushProvisioning.coroutine.PushExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Launches tasks as coroutines on a shared scope.
 */
object TaskLauncher {

    private val dispatcher = CommonPoolDispatcher.getInstance()

    /**
     * Shared scope; the supervisor job keeps one failing task from cancelling the others.
     */
    private val scope = ContextScope(SupervisorJob() + dispatcher)

    /**
     * Runs the given suspending task in the shared scope.
     *
     * @param callback passed to the exception handler of the launched coroutine
     * @param task     to process
     * @see ContextScope
     * @see SupervisorJob
     */
    fun launch(callback: Callback, task: suspend CoroutineScope.() -> Unit) {
        scope.launch(PushExceptionHandler(callback)) {
            task()
        }
    }

}
