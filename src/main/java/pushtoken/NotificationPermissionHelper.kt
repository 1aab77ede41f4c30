/*
 * Decides when to ask the user about push notifications and, once they agree, starts device token
 * registration and creates the notification channel. syncState is the entry point: it checks that
 * push is configured, then either fetches the token again for an existing channel or starts a
 * permission request. On API 33 and above the request goes through an activity result launcher
 * registered at construction; below that a yes/no dialog is shown, and its positive action counts
 * as consent. A stored preference records that the prompt was made, so later syncs that use the
 * default argument skip it.
 */
package pushtoken

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.auth3.SharedPreferencesManager
import app.core.ResourceIds2
import app.logging.Logger
import app.ui.ext.ActivityUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.belsavik.mobilebenefits.dialog.YesNoDialogFragment
import android.net.Uri

private const val TAG = "Firebase Cloud Messaging"

class NotificationPermissionHelper(
    private val context: Context,
    private val deviceTokenRegisterManager: DeviceTokenRegistrar,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val notificationManager: NotificationManager,
    private val googleApiAvailability: GoogleApiAvailability,
    private val sdkVersion: Int
) {

    /**
     * Holds the channel id string: it is both the id given to NotificationChannel and the key that
     * isChannelCreated looks up.
     */
    private val channelName = context.getString(ResourceIds2.notification_channel_id)
    private val channelDescription = context.getString(ResourceIds2.notification_channel_name)
    private var permissionLauncher: ActivityResultLauncher<String>? = null

    init {
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU){
            // AndroidX requires this registration before the activity is started, so the helper
            // must be built early in the activity's lifecycle; if context is not an
            // AppCompatActivity, the launcher stays null and later launches do nothing.
            permissionLauncher = (context as? AppCompatActivity)?.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ){ isConsented ->
                onPermissionResult(isConsented)
            }
        }
    }

    private fun onPermissionResult(isConsented: Boolean) {
        if (!isConsented) return
        onPermissionGranted()
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            channelName,
            channelDescription,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)
        Logger.info(TAG, "Notification channel created")
    }

    private val isNotRegistered: Boolean
        get() = !deviceTokenRegisterManager.isRegistered

    private val isPushConfigured: Boolean
        get() {
            // String.toBoolean is true only for "true" in any letter case, so any other resource
            // value turns push off.
            val isNotificationConfigured = context.getString(ResourceIds2.push_notifications_enabled).toBoolean()
            return isNotificationConfigured &&
                    deviceTokenRegisterManager.deviceUri != Uri.EMPTY &&
                    googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

        }

    private fun onPermissionGranted() {
        deviceTokenRegisterManager.fetchFcmToken()
        createNotificationChannel()
    }

    private fun showPermissionRationale() {
        val activity = context as? AppCompatActivity ?: return
        val dialogFragment = YesNoDialogFragment().apply {
            configure(
                activity.getString(ResourceIds2.push_prompt_title),
                activity.getString(ResourceIds2.push_prompt_message),
                ::onRationaleConfirmed,
                activity.getString(ResourceIds2.push_prompt_positive),
                activity.getString(ResourceIds2.push_prompt_negative)
            )
        }
        ActivityUtils.showFragment(activity, dialogFragment)
    }

    private fun onRationaleConfirmed(dialog: DialogInterface, which: Int) {
        onPermissionGranted()
    }

    private fun requestPermission() {
        if (sdkVersion < Build.VERSION_CODES.TIRAMISU) {
            showPermissionRationale()
        } else {
            launchPermissionRequest()
        }
        // Set whatever the user answers, so the default argument of syncState becomes false and
        // the prompt is not repeated.
        sharedPreferencesManager.setHomeScreenRegisterDeviceForPushPrompt(true)
    }

    private fun launchPermissionRequest() {
        permissionLauncher?.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
    val isChannelCreated: Boolean
        get() = notificationManager.getNotificationChannel(channelName) != null

    val isPreferenceEnabled: Boolean
        get() = sharedPreferencesManager.isHomeScreenRegisterDeviceForPushPrompt()

    fun refresh() {
        syncState()
    }

    fun syncState(
        registerDeviceForPushPrompt: Boolean = !isPreferenceEnabled
    ) {
        if (!isPushConfigured) return

        // Example: if the channel exists and the registrar reports not registered, the token is
        // fetched again. If the channel is missing and the prompt is allowed, permission is
        // requested. Any other combination does nothing.
        when {
            isChannelCreated && isNotRegistered -> {
                deviceTokenRegisterManager.fetchFcmToken()
            }
            !isChannelCreated && registerDeviceForPushPrompt -> {
                requestPermission()
            }
        }
    }
}
