package app.browsers

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import app.navigation.IntentFactory
import app.browser.BrowserInfo
import net.openid.appauth.browser.BrowserSelector as BrowserProvider

fun Context.queryActivities(intent: Intent, flags: Int = 0): List<ResolveInfo> {
	// Int flags are widened to Long for ResolveInfoFlags, which needs API 33 or later.
	return packageManager.queryIntentActivities(
		intent,
		PackageManager.ResolveInfoFlags.of(flags.toLong())
	)
}

/**
 * Check whether this app has a browsable activity that handles the URI.
 *
 * @receiver The context.
 * @param uri The URI.
 * @return The result.
 */
fun Context.isBrowsableUri(uri: Uri): Boolean {
	val intent = IntentFactory.createViewIntent(uri)
	// Limits matching to this app's own activities, so other handlers of the URI don't count.
	intent.setPackage(packageName)
	intent.addCategory(Intent.CATEGORY_BROWSABLE)
	return queryActivities(intent).isNotEmpty()
}

/**
 * Get all browsers installed on the device.
 *
 * @receiver The context.
 * @return List of browsers.
 */
fun Context.listBrowsers() = BrowserProvider.getAllBrowsers(this).map { browserInfo ->
	try {
		BrowserInfo(
			info = browserInfo,
			label = packageManager.getApplicationLabel(
				packageManager.getAppInfo(
					browserInfo.packageName,
					0
				)
			),
			icon = packageManager.getApplicationIcon(
				browserInfo.packageName
			)
		)
	} catch (e: PackageManager.NameNotFoundException) {
		// A missing package still gets an entry, labelled with its package name and with no icon,
		// so one entry is kept per browser.
		e.printStackTrace()
		BrowserInfo(
			info = browserInfo,
			label = browserInfo.packageName,
			icon = null
		)
	}
}
