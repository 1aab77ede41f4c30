/*
 * Reports a device as rooted when the build tags contain "test-keys" or any listed su or Superuser
 * path exists as a file. RootDeviceManager is an instance wrapper that forwards to the same check.
 */
package app.navigation

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Signs that the device is rooted: a build signed with test keys, or an su binary or Superuser app
 * in one of the usual places.
 */
object RootDetector {
    private val suPaths = listOf(
        "/system/app/Superuser.apk",
        "/sbin/su",
        "/system/bin/su",
        "/system/xbin/su",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/bin/su"
    )

    /**
     * JvmStatic lets Java callers call RootDetector.isRooted directly.
     */
    @JvmStatic
    fun isRooted(context: Context): Boolean =
        Build.TAGS?.contains("test-keys") == true || suPaths.any { File(it).exists() }
}

class RootDeviceManager {
    fun isRooted(context: Context): Boolean = RootDetector.isRooted(context)
}
