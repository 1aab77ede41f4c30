/*
 * Stand-in for the Pendo SDK's logger (the vendor SDK is not served): errors go to the Android log.
 */
package sdk.pendo.io.logging

import android.util.Log

object PendoLogger {
    private const val TAG = "Pendo"

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun e(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
