/*
 * When the internal alarm fires, this hands a block to launchInReceiverScope that emits
 * InternalAlarm on TimeoutEventBus's events. It ignores both context and intent.
 */
package com.belsavik.timeout

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.broadcast.TimeoutEventBus
import app.broadcast.launchInReceiverScope

class InternalAlarmBroadcastReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    launchInReceiverScope {
      TimeoutEventBus.events().emit(TimeoutEvent.InternalAlarm)
    }
  }
}
