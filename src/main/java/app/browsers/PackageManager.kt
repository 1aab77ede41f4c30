/*
 * Wraps getApplicationInfo so callers pass int flags, which become ApplicationInfoFlags via a
 * long.
 */
package app.browsers

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

fun PackageManager.getAppInfo(packageName: String, flags: Int): ApplicationInfo {
	return getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
}
