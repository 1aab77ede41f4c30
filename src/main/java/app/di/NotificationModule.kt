/*
 * Builds the NotificationPermissionHelper from the app context, the token registrar and stored
 * preferences, plus platform handles looked up at call time.
 */
package app.di

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.google.android.gms.common.GoogleApiAvailability
import app.auth3.SharedPreferencesManager
import pushtoken.DeviceTokenRegistrar
import pushtoken.NotificationPermissionHelper

/**
 * Notification Module
 * 
 * Provides notification-related dependencies.
 */
object NotificationModule {
    
    fun provideDeviceTokenRegistrar(
        context: Context,
        deviceTokenRegisterManager: DeviceTokenRegistrar,
        sharedPreferencesManager: SharedPreferencesManager
    ): NotificationPermissionHelper {
        // The !! throws NullPointerException if the system returns no NotificationManager, and the
        // SDK level is passed as a plain Int parameter.
        return NotificationPermissionHelper(
            context = context,
            deviceTokenRegisterManager = deviceTokenRegisterManager,
            sharedPreferencesManager = sharedPreferencesManager,
            notificationManager = context.getSystemService(NotificationManager::class.java)!!,
            googleApiAvailability = GoogleApiAvailability.getInstance(),
            sdkVersion = Build.VERSION.SDK_INT
        )
    }
}
