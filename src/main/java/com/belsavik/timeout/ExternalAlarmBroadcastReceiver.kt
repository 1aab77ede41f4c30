/*
 * When the external alarm fires, this hands a block to launchInReceiverScope that emits
 * ExternalAlarm on TimeoutEventBus's events. It ignores both context and intent.
 */
package com.belsavik.timeout

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.broadcast.TimeoutEventBus
import app.broadcast.launchInReceiverScope

class ExternalAlarmBroadcastReceiver : BroadcastReceiver() {
  override fun onReceive(context: Context?, intent: Intent?) {
    launchInReceiverScope {
      TimeoutEventBus.events().emit(TimeoutEvent.ExternalAlarm)
    }
  }
}
