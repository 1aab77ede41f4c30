/*
 * updateAlarm is the only public entry. For Set, it schedules a wakeup on the elapsed-realtime
 * clock, but only when TimeoutAlarms gives a positive minute count for that type. For Cancel, it
 * rebuilds the matching PendingIntent and cancels it. Each type targets its own receiver class
 * with its own request code, so the two alarms never replace or cancel each other.
 */
package com.belsavik.timeout

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.broadcast.TimeoutAlarms

/**
 * Schedules and cancels the one-shot idle timeout alarms for the internal and
 * external broadcast receivers.
 */
class BroadcastReceiverAlarmManager(private val context: Context) {

    enum class BroadcastReceiverType {
        Internal,
        External
    }

    enum class AlarmAction {
        Set,
        Cancel
    }

    /**
     * Fetched once at construction and used for every set and cancel.
     */
    private val alarmManager : AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun createIntent(type: BroadcastReceiverType) : Intent =
        when(type) {
            BroadcastReceiverType.Internal -> Intent(context,
                InternalAlarmBroadcastReceiver::class.java)
            BroadcastReceiverType.External -> Intent(context,
                ExternalAlarmBroadcastReceiver::class.java)
        }

    private fun cancelPendingIntent(intent : PendingIntent) {
        alarmManager.cancel(intent)
    }

    private fun cancelBroadcast(type: BroadcastReceiverType) {
        // The rebuilt PendingIntent has the same request code and target as the one scheduled, so
        // AlarmManager treats it as matching and removes that alarm.
        cancelPendingIntent(createPendingIntent(type))
    }

    /**
     * The value is widened to Long before multiplying so large minute counts cannot overflow Int;
     * for example, 5 minutes gives 300000 ms.
     */
    private fun toMillis(minutes:Int) = minutes.toLong() * 60 * 1000

    private fun requestCode(type: BroadcastReceiverType): Int =
        when(type) {
            BroadcastReceiverType.Internal -> INTERNAL_BROADCAST_RECEIVER_REQUEST_CODE
            BroadcastReceiverType.External -> EXTERNAL_BROADCAST_RECEIVER_REQUEST_CODE
        }

    private fun createPendingIntent(type: BroadcastReceiverType) : PendingIntent {
        val requestCode = requestCode(type)
        val intent = createIntent(type)

        // Equal request code and intent resolve to the same PendingIntent, so setting again
        // replaces the earlier alarm of that type instead of adding a second one.
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE)
    }

    private fun delayMillis(type: BroadcastReceiverType) = toMillis(timeoutMinutes(type))

    private fun timeoutMinutes(type: BroadcastReceiverType) : Int =
        when(type) {
            BroadcastReceiverType.Internal -> TimeoutAlarms.internalTimeoutMinutes()
            BroadcastReceiverType.External -> TimeoutAlarms.externalTimeoutMinutes()
        }

    /**
     * Zero or negative minutes turn off scheduling for that type. Cancel does not check this.
     */
    private fun hasTimeout(type: BroadcastReceiverType) : Boolean = timeoutMinutes(type) > 0

    private fun scheduleAlarm(type: BroadcastReceiverType) =
        setAlarm(
            createPendingIntent(type),
            delayMillis(type)
        )

    private fun setAlarm(intent: PendingIntent, delayMilliSeconds: Long) {
        // Trigger time is measured on the elapsedRealtime clock.
        val triggerTime = SystemClock.elapsedRealtime() + delayMilliSeconds

        // A one-shot alarm that wakes the device. set may deliver somewhat later than triggerTime
        // on newer Android versions.
        alarmManager.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            triggerTime,
            intent
        )
    }

    /**
     * Set with no timeout does nothing, so any alarm of that type already scheduled stays in
     * place.
     */
    fun updateAlarm(alarmAction: AlarmAction, broadcastReceiverType: BroadcastReceiverType) {
        if(alarmAction == AlarmAction.Set) {
            if(hasTimeout(broadcastReceiverType))
                scheduleAlarm(broadcastReceiverType)
        }
        else if(alarmAction == AlarmAction.Cancel) {
            cancelBroadcast(broadcastReceiverType)
        }
    }

    companion object {
        /**
         * Distinct codes keep the two PendingIntents apart even though both are broadcasts.
         */
        private const val INTERNAL_BROADCAST_RECEIVER_REQUEST_CODE = 0
        private const val EXTERNAL_BROADCAST_RECEIVER_REQUEST_CODE = 1
    }
}
