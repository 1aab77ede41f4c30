/*
 * A process-wide shared flow that receivers emit timeout events into and activities collect.
 */
package app.broadcast

import com.belsavik.timeout.TimeoutEvent
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Carries the timeout alarms from the broadcast receivers to the activities that log out on them.
 */
object TimeoutEventBus {
    /**
     * Has no replay, so events emitted while nothing collects are dropped.
     */
    private val events = MutableSharedFlow<TimeoutEvent>(extraBufferCapacity = 1)

    fun events(): MutableSharedFlow<TimeoutEvent> = events
}
