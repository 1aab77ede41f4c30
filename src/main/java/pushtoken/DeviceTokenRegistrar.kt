/*
 * Registers this device for push messages. It loads the post-login screen settings in the
 * background to get the registration URI, asks Firebase Messaging for the device token, and posts
 * that token with merged request headers to the URI. fetchFcmToken starts the chain,
 * onTokenFetched handles the asynchronous token result, and sendTokenToServer makes the network
 * call on its own IO coroutine. The loaded settings and the registered flag are shared state,
 * which callers read through deviceUri and isRegistered.
 */
package pushtoken

import android.net.Uri
import app.auth4.RequestHeaderProvider
import app.logging.Logger
import app.api.devicetoken.DeviceTokenApiService
import app.postlogin.ScreenConfig
import app.postlogin.StartupScreenHandler
import com.google.android.gms.tasks.Task
import com.belsavik.mobilebenefits.webservice.datacontract.pushnotification.DeviceTokenDto
import com.belsavik.mobilebenefits.webservice.datacontract.pushnotification.toDeviceTokenDto
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "Firebase Cloud Messaging"

class DeviceTokenRegistrar(
    private val firebaseProvider: FcmProvider,
    private val deviceTokenApiService: DeviceTokenApiService,
    private val headersProvider: RequestHeaderProvider,
    postLoginStartupBundleProvider: StartupScreenHandler
) {
    /**
     * Stays null until the init coroutine finishes loading, so deviceUri is null during that time.
     */
    private var startupBundle: ScreenConfig? = null
    private var registered = false

    init {
        // The load runs off the caller's thread, so the constructor returns before startupBundle
        // is set; a fetchFcmToken call made in that window does nothing.
        CoroutineScope(Dispatchers.IO).launch {
            startupBundle = postLoginStartupBundleProvider.getSettings()
        }
    }

    val isRegistered: Boolean
        get() = registered

    val deviceUri: Uri?
        get() = startupBundle?.pushNotificationRegisterUri

    private fun sendTokenToServer(tokenUrl: String, tokenDto: DeviceTokenDto) {
        // A fresh scope per request, so one failed send does not cancel later ones
        CoroutineScope(Dispatchers.IO + TokenExceptionHandler()).launch {
            val defaultHeaders = headersProvider.getDefaultHeaders()
            val authenticatedHeaders = headersProvider.getAuthenticatedHeaders()
            val welrorelHeaders = headersProvider.getWelrorelHeaders()
            // Later maps overwrite earlier ones on duplicate keys: welrorel headers win over
            // authenticated ones, which win over defaults.
            val additionalHeaders = mutableMapOf<String, String>()
            additionalHeaders.putAll(defaultHeaders)
            additionalHeaders.putAll(authenticatedHeaders)
            additionalHeaders.putAll(welrorelHeaders)

            val response = deviceTokenApiService.sendToken(tokenUrl, additionalHeaders, tokenDto)
            if (response.isSuccess) {
                Logger.info(TAG, "Successfully sent token to server")
            }else
                Logger.warning(TAG, "failed to sent token to server "+ response.message)
        }
    }

    /**
     * Keyed as a CoroutineExceptionHandler, so any uncaught exception from the launched send, such
     * as a failed request, comes here and is logged as a warning instead of propagating.
     */
    private class TokenExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger.warning(TAG, "failed to sent token to server " + exception.message)
        }
    }

    private fun onTokenFetched(deviceUri: Uri, task: Task<String>) {
        // task.result is read only after this check; on failure the task's exception is logged and
        // nothing is sent.
        if (!task.isSuccessful) {
            Logger.error(
                TAG, "Fetching FCM registration token failed", task.exception
            )
            return
        }
        val token = task.result
        Logger.info(TAG, "Device Token: $token")
        val url = deviceUri.toString()
        val tokenDto = token.toDeviceTokenDto()

        sendTokenToServer(url, tokenDto)
        registered = true
    }

    fun fetchFcmToken() {
        // Copied to a local so the null check and the listener use the same URI even if the
        // settings change later.
        val registerUri = deviceUri
        if (registerUri != null) {
            val firebaseMessaging = firebaseProvider.messaging
            if (firebaseMessaging != null) {
                firebaseMessaging.isAutoInitEnabled = true
                // The token arrives asynchronously; onTokenFetched runs from the completion
                // listener whether the task succeeds or fails.
                firebaseMessaging.token.addOnCompleteListener { task ->
                    onTokenFetched(registerUri, task)
                }
            }
        }
    }
}
