/*
 * Launches the flag load in the activity's lifecycle scope and turns its outcome into a boolean
 * callback.
 */
package app.bff

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.belsavik.mobilebenefits.MobileBenefits
import kotlinx.coroutines.launch

/**
 * Run by the login screen once the startup bundle is in and its BffFeatureFlagsFeatureEnabled is
 * on: loads the BFF's feature flags for the app's version before the login flow starts.
 */
object BffFeatureChecker {

    fun interface Callback {
        fun onResult(isEnabled: Boolean)
    }

    /** [callback] gets true once the flags are loaded, false when loading them failed. */
    @JvmStatic
    fun check(activity: ComponentActivity, features: BffFeatures, callback: Callback) {
        activity.lifecycleScope.launch {
            // Any exception counts as false, and a null version name is sent as an empty string;
            // the launch is cancelled when the activity is destroyed.
            callback.onResult(runCatching { features.loadFlags(MobileBenefits.getAppVersionName().orEmpty()) }.isSuccess)
        }
    }
}
