package com.belsavik.timeout

/**
 * Base activity that keeps the idle timeout alarms in step with its lifecycle:
 * the internal alarm runs while the activity is in the foreground, the external
 * alarm while it is paused.
 */
abstract class TimeoutActivity : Hilt_TimeoutActivity(), AlarmScheduler {
  lateinit var broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager

  /**
   * The foreground alarm is cancelled before the background one is set, so only one of them is
   * pending while paused.
   */
  override fun onPause() {
    super.onPause()
    cancelInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onPause")
    setExternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onPause")
  }

  /**
   * The reverse of onPause: the background alarm is dropped and the foreground countdown starts
   * again.
   */
  override fun onResume() {
    super.onResume()
    cancelExternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onResume")
    setInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onResume")
  }

  /**
   * Restarts the internal idle alarm whenever the user interacts with the activity.
   */
  override fun onUserInteraction() {
    super.onUserInteraction()
    // No alarm is restarted for an activity that is finishing, since onPause would have to cancel
    // it again.
    if (!isFinishing) {
      setInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onUserInteraction")
    }
  }

  companion object
}
