/*
 * Lets an implementing class set or cancel the internal or external idle timeout alarm through a
 * BroadcastReceiverAlarmManager that it passes in. Each of the four public methods fixes one
 * action and one receiver type and forwards them to logAndUpdate, which ends by calling
 * updateAlarm. The caller decides the order, for example cancelling one type before setting the
 * other.
 */
package com.belsavik.timeout

import com.belsavik.timeout.BroadcastReceiverAlarmManager.AlarmAction
import com.belsavik.timeout.BroadcastReceiverAlarmManager.BroadcastReceiverType

interface AlarmScheduler {

    /**
     * The default event names only fill in a value when the caller gives none; they do not pick
     * the action or the type.
     */
    fun setInternalBroadcastReceiverAlarm(
        broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager,
        eventName: String = "onResume"
    ) =
        logAndUpdate(
            broadcastReceiverAlarmManager,
            BroadcastReceiverAlarmManager.AlarmAction.Set,
            BroadcastReceiverAlarmManager.BroadcastReceiverType.Internal,
            eventName
        )

    fun setExternalBroadcastReceiverAlarm(
        broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager,
        eventName: String = "onPause"
    ) =
        logAndUpdate(
            broadcastReceiverAlarmManager,
            BroadcastReceiverAlarmManager.AlarmAction.Set,
            BroadcastReceiverAlarmManager.BroadcastReceiverType.External,
            eventName
        )

    fun cancelInternalBroadcastReceiverAlarm(
        broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager,
        eventName: String = "onPause"
    ) =
        logAndUpdate(
            broadcastReceiverAlarmManager,
            BroadcastReceiverAlarmManager.AlarmAction.Cancel,
            BroadcastReceiverAlarmManager.BroadcastReceiverType.Internal,
            eventName
        )

    fun cancelExternalBroadcastReceiverAlarm(
        broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager,
        eventName: String = "onResume"
    ) =
        logAndUpdate(
          broadcastReceiverAlarmManager,
          BroadcastReceiverAlarmManager.AlarmAction.Cancel,
          BroadcastReceiverAlarmManager.BroadcastReceiverType.External,
          eventName
        )

    private fun logAndUpdate(
        broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager,
        alarmAction: AlarmAction,
        broadcastReceiverType: BroadcastReceiverType,
        eventName: String
    ) {
        // javaClass is the implementing class. For example, a subclass X calling
        // cancelInternalBroadcastReceiverAlarm with defaults formats "Cancel Internal Alarm;
        // X.onPause".
        val eventMessage = String.format(
            "%s %s Alarm; %s.%s",
            alarmAction,
            broadcastReceiverType,
            javaClass.simpleName,
            eventName
        )

        broadcastReceiverAlarmManager.updateAlarm(alarmAction, broadcastReceiverType)
    }
}
