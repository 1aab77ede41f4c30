/*
 * Immutable holder for one sign-in browser choice; descriptor and name only re-expose the
 * constructor arguments under other names.
 */
package app.browser

import android.graphics.drawable.Drawable
import net.openid.appauth.browser.BrowserDescriptor

/**
 * A browser the user can sign in with: AppAuth's description of it (null for the fixed "default"
 * and "other" entries), the name shown and its icon.
 */
class BrowserInfo(info: BrowserDescriptor?, label: CharSequence?, val icon: Drawable?) {
    val descriptor: BrowserDescriptor? = info
    val name: CharSequence? = label
}
