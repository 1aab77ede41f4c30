/*
 * Stand-in for the Pendo SDK's CaptureCallback (the vendor SDK is not served): receives the
 * screenshot of a capture.
 */
package sdk.pendo.io.screencapture

import android.graphics.Bitmap

interface CaptureCallback {
    fun onCaptured(bitmap: Bitmap)
}
