/*
 * Callback base for a ready post-login bundle; its not-loaded hook does nothing unless overridden.
 */
package app.postlogin

abstract class StartupBundleListener(val isOptional: Boolean = false) {

    abstract fun onPostLoginStartupBundleReady(bundle: PostLoginBundle)

    open fun onPostLoginStartupBundleOptionalNotLoaded() {
        // No-op by default
    }
}
