/*
 * Process-wide holder of two minute counts, written and read from any thread.
 */
package app.broadcast

/**
 * The idle-timeout durations in minutes, set from the settings when a timed activity is created
 * and read when an alarm is scheduled. Zero turns the alarm off.
 */
object TimeoutAlarms {
    /**
     * Volatile so that a value set on one thread is seen by the thread scheduling the alarm; both
     * values start at zero, which leaves the alarm off.
     */
    @Volatile
    private var internalMinutes = 0

    @Volatile
    private var externalMinutes = 0

    fun setInternalTimeoutMinutes(minutes: Int) {
        internalMinutes = minutes
    }

    fun setExternalTimeoutMinutes(minutes: Int) {
        externalMinutes = minutes
    }

    fun internalTimeoutMinutes(): Int = internalMinutes

    fun externalTimeoutMinutes(): Int = externalMinutes
}
