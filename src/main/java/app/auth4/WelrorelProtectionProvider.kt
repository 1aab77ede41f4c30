/*
 * Wraps a callback-based protection SDK behind a lazily started instance and a suspend call.
 * requestToken checks the service setting and starts the SDK on first use. It then reports one of
 * four results, and getWelrorelToken suspends until that report arrives.
 */
package app.auth4

import android.content.Context
import android.util.Log
import app.session.SessionValues
import com.welrorel.protection.android.Protection
import com.welrorel.protection.functional.Receiver
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.URL
import java.util.concurrent.Executor
import kotlin.coroutines.resume

/**
 * The app's access to the Welrorel protection SDK: whether the protection service is configured,
 * which base URLs to use, and the device token sent as X-D-Token.
 *
 * [settings] resolves a setting by name (the app passes SettingsManager's getSetting); the
 * protection service's base URL is the setting [SETTING_SERVICE_URI]. Without it no token is
 * required.
 */
class WelrorelProtectionProvider(
    private val context: Context,
    private val settings: (String) -> String?
) {

    /**
     * NotRequiredResult when the setting is missing, UnavailableResult when the SDK cannot start,
     * FailureResult when it refuses a token, and Success carrying the token otherwise.
     */
    sealed class WelrorelTokenResult {
        data class Success(val token: String) : WelrorelTokenResult()
        object NotRequiredResult : WelrorelTokenResult()
        object FailureResult : WelrorelTokenResult()
        object UnavailableResult : WelrorelTokenResult()
    }

    /**
     * Started on first access; if the initializer throws, lazy stays uninitialized and the next
     * request tries again.
     */
    private val protection: Protection by lazy {
        Protection.protection(context.applicationContext, URL(settings(SETTING_SERVICE_URI)))
    }

    /**
     * An empty setting counts as absent.
     */
    fun isEnabled(): Boolean = !settings(SETTING_SERVICE_URI).isNullOrEmpty()

    /**
     * The same flag that picks the alternate service keys in app.preferences.ServiceUris.
     */
    fun useAlternateBaseUrl(): Boolean = SessionValues.userId.toBoolean()

    /**
     * The callback resumes the coroutine; a second resume would throw, so the SDK must report only
     * once per request.
     */
    suspend fun getWelrorelToken(): WelrorelTokenResult = suspendCancellableCoroutine { continuation ->
        requestToken { continuation.resume(it) }
    }

    /**
     * Asks the SDK for a token; [callback] runs once, on the SDK's thread or the caller's.
     */
    fun requestToken(callback: (WelrorelTokenResult) -> Unit) {
        // Checked first, so the SDK is never started without a service URL.
        if (!isEnabled()) {
            callback(WelrorelTokenResult.NotRequiredResult)
            return
        }
        val sdk = try {
            protection
        } catch (e: Throwable) {
            // The SDK could not start (a bad service URL, or the SDK failing in its own set-up).
            Log.e(TAG, "protection SDK unavailable", e)
            callback(WelrorelTokenResult.UnavailableResult)
            return
        }
        sdk.getToken(
            Receiver { token -> callback(WelrorelTokenResult.Success(token)) },
            Receiver { failure ->
                Log.w(TAG, "token request failed", failure)
                callback(WelrorelTokenResult.FailureResult)
            },
            DIRECT
        )
    }

    companion object {
        const val SETTING_SERVICE_URI = "WelrorelProtectionUri"
        private const val TAG = "WelrorelProtection"
        /**
         * Runs SDK callbacks on whichever thread delivers them, with no hop to another thread.
         */
        private val DIRECT = Executor { it.run() }
    }
}
