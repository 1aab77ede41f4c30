/*
 * Both cases are data-free singletons, so a when can cover every case without an else.
 */
package com.belsavik.timeout

/**
 * The idle timeout alarms the broadcast receivers report: Internal while the app is in the
 * foreground, External while it is in the background.
 */
sealed class TimeoutEvent {
    object InternalAlarm : TimeoutEvent()
    object ExternalAlarm : TimeoutEvent()
}
