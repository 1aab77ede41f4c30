package com.belsavik.mobilebenefits.activity

import android.os.CountDownTimer
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.core.PendingAction
import app.core.ProgressBarAdapter
import app.core.ResourceIds
import app.core.ViewIds
import app.navigation.ActionTypeMapper
import app.webrequest.ProgressListener
import com.belsavik.timeout.AlarmScheduler
import com.belsavik.timeout.BroadcastReceiverAlarmManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Base for activities that don't require logging in: shows loading
 * screens and handles the idle timeout while a screen is shown.
 */
@AndroidEntryPoint
abstract class NonLoginActivity : Hilt_NonLoginActivity(),
                                  AlarmScheduler {

    /**
     * Replaces the loading message with a more detailed one
     * if the processing takes longer than the timer's delay.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * A timeout manager that applies to the entire activity
     * for the idle timeout timer.
     */
    @Inject lateinit var broadcastReceiverAlarmManager: BroadcastReceiverAlarmManager

    /**
     * Shows the loading progress bar view, with a custom message, so
     * that the user knows that the application is still working on something.
     * @return The [ProgressListener] that gets notified of progress updates.
     */
    fun displayLoadingView(loadingViewType: PendingAction?, vararg args: Any): ProgressListener {
        // The message may depend on the action type and the extra arguments; it must not be null,
        // because the !! below throws if it is.
        val loadingMessage = ActionTypeMapper.formatMessage(this, loadingViewType, *args)
        val isProgressBarStyleHorizontal = ActionTypeMapper.isReceiptSubmission(loadingViewType)
        return showLoadingView(loadingMessage!!, isProgressBarStyleHorizontal, null)
    }

    /**
     * Shows the loading progress bar view, with a custom message, so
     * that the user knows that the application is still working on something.
     * @return The [ProgressListener] that gets notified of progress updates.
     */
    fun displayLoadingView(processingMessage: String): ProgressListener =
        showLoadingView(processingMessage, false, null)

    private fun showLoadingView(processingMessage: String,
                                isProgressBarStyleHorizontal: Boolean,
                                additionalProcessingMessage: String?): ProgressListener {
        val inflater = layoutInflater
        // Inflated with no parent, so the layout's root layout parameters are not applied before
        // it becomes the content view.
        val layout = inflater.inflate(ViewIds.loadingLayout, null)

        val loadingMessageTextView = layout.findViewById<TextView>(ResourceIds.loadingMessageText)!!
        loadingMessageTextView.text = processingMessage

        // The delayed message is only scheduled when one is given; the stored timer is cancelled
        // in onPause.
        if (additionalProcessingMessage != null) {
            countDownTimer = DelayedTextTimer(loadingMessageTextView, additionalProcessingMessage).apply { start() }
        }

        // Replaces the whole content view, so whatever screen was shown is gone until the activity
        // sets its content again.
        setContentView(layout)
        val horizontalProgressBar = layout.findViewById<ProgressBar>(ResourceIds.horizontalProgressBar)!!
        horizontalProgressBar.visibility = if (isProgressBarStyleHorizontal) View.VISIBLE else View.GONE
        val circularProgressBar = layout.findViewById<ProgressBar>(ResourceIds.circularProgressBar)!!
        circularProgressBar.visibility = if (isProgressBarStyleHorizontal) View.GONE else View.VISIBLE
        // Progress updates go to whichever bar is visible: horizontal for actions that map to it,
        // circular otherwise.
        return ProgressBarAdapter(if (isProgressBarStyleHorizontal) horizontalProgressBar else circularProgressBar)
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending delayed message so it cannot change the text of a view that is no longer
        // showing.
        countDownTimer?.cancel()
        countDownTimer = null
        // finish() was called, so the system should release the memory quicker
        if (isFinishing) {
            System.gc()
        }
        // The idle timeout is stopped and cancelled while paused and started and reset again in
        // onResume.
        cancelInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager)
        setExternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager)
    }

    override fun onResume() {
        super.onResume()
        // Starting and then resetting makes each resume begin a full idle period.
        cancelExternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager)
        setInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Any user interaction restarts the idle timeout, unless the activity is finishing.
        if (!isFinishing)
            setInternalBroadcastReceiverAlarm(broadcastReceiverAlarmManager, "onUserInteraction")
    }

    /**
     * Shows the loading progress bar view, with a custom message, so
     * that the user knows that the application is still working on something.
     * @return The [ProgressListener] that gets notified of progress updates.
     */
    fun displayLoadingViewWithDetail(processingMessage: String, additionalProcessingMessage: String?): ProgressListener =
        showLoadingView(processingMessage, false, additionalProcessingMessage)

    companion object
}
