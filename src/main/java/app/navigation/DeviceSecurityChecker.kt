/*
 * Decides, from two settings, whether a rooted device or one without a device passcode is blocked
 * or only warned, and picks the matching message. A rooted device is blocked unless
 * AllowRootedDevices_Android is true, in which case it is only warned. A device without a passcode
 * is blocked when BlockUnsecureDevices_Android is true and warned otherwise.
 */
package app.navigation

import android.content.Context
import app.auth3.SettingsManager
import app.core.R

class DeviceSecurityChecker(
    private val context: Context,
    private val rootDeviceManager: RootDeviceManager,
    private val devicePasscodeManager: DevicePasscodeManager,
    private val settingsManager: SettingsManager
) {

    private fun isRootedDeviceAllowed() = settingsManager.getBoolean("AllowRootedDevices_Android")

    private fun isUnsecureDeviceBlocked() =
        settingsManager.getBoolean("BlockUnsecureDevices_Android")

    /**
     * The root check comes first, so a rooted device without a passcode shows only the rooted
     * message; an empty string means nothing blocks.
     */
    fun getBlockingMessage(): String {
        return when {
            !isRootedDeviceAllowed() && rootDeviceManager.isRooted(context) -> {
                context.getString(R.string.Common_RootedDeviceBlockedError)
            }

            isUnsecureDeviceBlocked() && !devicePasscodeManager.isPasscodeSet(context) -> {
                context.getString(R.string.Common_UnsecureDeviceBlockedError)
            }

            else -> ""
        }
    }

    fun getWarningMessage(): String {
        return when {
            isRootedDeviceAllowed() && rootDeviceManager.isRooted(context) -> {
                context.getString(R.string.Common_RootedDeviceWarning)
            }

            !isUnsecureDeviceBlocked() && !devicePasscodeManager.isPasscodeSet(context) -> {
                context.getString(R.string.Common_UnsecureDeviceWarning)
            }

            else -> ""
        }
    }

    fun isBlocked(): Boolean {
        val isRootedAndBlocked = !isRootedDeviceAllowed() && rootDeviceManager.isRooted(context)
        val isNonRootedAndBlocked =
            isUnsecureDeviceBlocked() && !devicePasscodeManager.isPasscodeSet(context)
        return isRootedAndBlocked || isNonRootedAndBlocked
    }

    /**
     * Warning and blocking can both be true: with rooted devices allowed and unsecure devices
     * blocked, a rooted device without a passcode is warned for rooting and blocked for the
     * missing passcode.
     */
    fun isWarned(): Boolean {
        val isRootedAndWarned = isRootedDeviceAllowed() && rootDeviceManager.isRooted(context)
        val isUnrootedAndWarned =
            !isUnsecureDeviceBlocked() && !devicePasscodeManager.isPasscodeSet(context)
        return isRootedAndWarned || isUnrootedAndWarned
    }
}
