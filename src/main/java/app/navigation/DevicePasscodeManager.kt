/*
 * Asks the platform's KeyguardManager whether the device has a secure lock screen, through its
 * isDeviceSecure flag.
 */
package app.navigation

import android.app.KeyguardManager
import android.content.Context

/**
 * Whether the device is protected by a PIN, pattern, password or biometric lock.
 */
class DevicePasscodeManager {
    fun isPasscodeSet(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure
}
