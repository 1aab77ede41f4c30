/*
 * Stand-in for the Pendo analytics SDK's entry point sdk.pendo.io.Pendo (the vendor SDK is not
 * served): set-up with an app key, one visitor session at a time, and tracked events written to
 * the device log under the tag "Pendo" instead of being sent to Pendo's servers.
 */
package sdk.pendo.io

import android.content.Context
import android.util.Log

object Pendo {
    private const val TAG = "Pendo"

    /** Set-up options; the stand-in has none to choose. */
    class PendoOptions

    @Volatile
    private var appKey: String? = null

    @Volatile
    private var visitorId: String? = null

    @Volatile
    private var accountId: String? = null

    /**
     * Accepts any non-blank app key and reports the outcome through [callback]; a blank key fails
     * set-up as the SDK does.
     */
    @JvmStatic
    fun setup(context: Context, appKey: String?, options: PendoOptions?, callback: PendoPhasesCallbackInterface?) {
        if (appKey.isNullOrBlank()) {
            Log.w(TAG, "setup failed: no app key")
            callback?.onInitFailed()
            return
        }
        this.appKey = appKey
        Log.i(TAG, "setup for ${context.packageName}")
        callback?.onInitComplete()
    }

    /** Starts a session for the visitor; events tracked before set-up and a session are dropped. */
    @JvmStatic
    fun startSession(
        visitorId: String?,
        accountId: String?,
        visitorData: Map<String, Any?>?,
        accountData: Map<String, Any?>?
    ) {
        if (appKey == null || visitorId.isNullOrEmpty()) return
        this.visitorId = visitorId
        this.accountId = accountId
        Log.i(TAG, "session visitor=$visitorId account=$accountId visitorData=$visitorData accountData=$accountData")
    }

    @JvmStatic
    fun endSession() {
        if (visitorId != null) Log.i(TAG, "session ended visitor=$visitorId")
        visitorId = null
        accountId = null
    }

    @JvmStatic
    fun track(event: String, properties: Map<String, Any>?) {
        val visitor = visitorId ?: return
        Log.i(TAG, "track event=$event visitor=$visitor account=$accountId properties=$properties")
    }
}
