/*
 * Captures the current screen in a coroutine scope. startCapture launches on the main dispatcher.
 * captureScreen then moves to the IO dispatcher, begins a capture, serializes the root views into
 * screenData and asks the capture manager for a screenshot with this object as the callback. When
 * onCaptured delivers the bitmap, it is saved together with whatever screenData holds at that
 * moment, and then the listener is notified.
 */
package sdk.pendo.io.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import java.util.HashSet
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import sdk.pendo.io.PendoInternal
import sdk.pendo.io.screenshot.ScreenshotStore
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.screencapture.CaptureCallback
import sdk.pendo.io.util.ScreenSerializer

class CaptureScreenJob(private val listener: CaptureListener) : CoroutineScope, CaptureCallback {

    interface CaptureListener {
        fun onCaptureComplete()
    }

    /**
     * A SupervisorJob is the parent of every coroutine launched here, so one failing child does
     * not cancel its siblings or the scope.
     */
    private val job: Job
    private val exceptionHandler : CoroutineExceptionHandler
    private var screenData: JSONArray? = null

    init {
        job = SupervisorJob()

        // Uncaught coroutine failures are logged from a coroutine launched in this scope
        exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                this@CaptureScreenJob.launch(Dispatchers.Main) {
                    PendoLogger.e(exception)
                }
            }
        }
    }

    /**
     * The getter builds a new context on each access from the same job and handler, so every
     * launch defaults to the main thread under that supervisor.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job + exceptionHandler

    fun startCapture(activity: Activity, rootViews: HashSet<View>): Job {
        return this.launch {
            captureScreen(activity, rootViews)
        }
    }

    private suspend fun captureScreen(activity: Activity, rootViews: HashSet<View>) {
        // Exceptions thrown in this block are caught and logged here, so the launched job
        // completes normally and the scope's handler is not reached from these steps.
        withContext(Dispatchers.IO) {
            try {
                PendoInternal.getScreenCaptureManager().beginCapture()
                // A null result from the serializer becomes an empty array, so screenData is
                // non-null once this line succeeds.
                screenData = ScreenSerializer.serialize(rootViews, true) ?: JSONArray()
                PendoInternal.getScreenCaptureManager().captureScreenshot(activity, this@CaptureScreenJob)
            } catch (e: Exception) {
                PendoLogger.e(e,"Screen capture background operation")
            }
        }
    }

    private fun notifyListener() {
        listener.onCaptureComplete()
    }

    /**
     * The bitmap is stored before the listener is told that capture is complete.
     */
    override fun onCaptured(bitmap: Bitmap) {
        saveBitmap(bitmap)
        notifyListener()
    }

    private fun saveBitmap(bitmap: Bitmap) {
        ScreenshotStore.save(screenData, bitmap)
    }
}
