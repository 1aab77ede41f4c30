/*
 * Stand-in for the Pendo SDK's screen-capture manager (the vendor SDK is not served): draws the
 * activity's window into a bitmap on the main thread and hands it to the callback.
 */
package sdk.pendo.io.screencapture

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

class ScreenCaptureManager {
    @Volatile
    private var capturing = false

    /**
     * Marks a capture as started; captureScreenshot ends it.
     */
    fun beginCapture() {
        capturing = true
    }

    /**
     * A window that is not laid out yet (zero size) gives no screenshot and no callback.
     */
    fun captureScreenshot(activity: Activity, callback: CaptureCallback) {
        activity.runOnUiThread {
            val root = activity.window.decorView.rootView
            capturing = false
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                callback.onCaptured(bitmap)
            }
        }
    }
}
