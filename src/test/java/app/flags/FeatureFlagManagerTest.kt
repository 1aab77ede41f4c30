/*
 * Drives the real login activity until its form appears. It then checks that the feature flags
 * were fetched once from the BFF and are read through the app's flag manager.
 */
package app.flags

import android.content.Intent
import android.os.Looper
import backend.BackEnd
import com.belsavik.mobilebenefits.DaggerMobileBenefitsApplication
import com.belsavik.mobilebenefits.MobileBenefits
import com.belsavik.mobilebenefits.activity.LoginActivity
import featureflags.FeatureFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import standins.device.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FeatureFlagManagerTest {

    /**
     * Once the login screen has the startup bundle (BffFeatureFlagsFeatureEnabled on), the
     * app fetches the BFF's flags for the bundle's product instance, then shows the login form;
     * the app reads the flags from its feature flag manager.
     */
    @Test
    fun flagsAreFetchedFromTheBffAfterTheStartupBundleAndRead() {
        // With LazyApplication on, the application is created on the first getApplication call, so
        // the key store and the back end with its flag must be ready before that call.
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        BackEnd.store().setFeatureFlag("ClaimsAiEnabledFeatureFlag", true)
        val app = RuntimeEnvironment.getApplication() as MobileBenefits
        val flags = (app.generatedComponent() as DaggerMobileBenefitsApplication.SingletonC).featureFlagManager
        // Nothing has been fetched before login, so the flag set on the back end still reads
        // false.
        assertFalse(flags.isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag))

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity::class.java)
        val login = Robolectric.buildActivity(LoginActivity::class.java, launcher).setup().get()
        // The submit view's id is looked up by name at runtime, and the loop ends once that view
        // exists.
        val submit = app.resources.getIdentifier("mb_setup_submit", "id", app.packageName)
        // Each pass idles the main looper and sleeps briefly so background work can post its
        // results. After 20 seconds the loop gives up and the assertions below report the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (login.findViewById<android.view.View>(submit) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Exactly one request reached the flags endpoint during login.
        assertEquals(1, BackEnd.store().requests("/bff/api/Configuration/FeatureFlags"))
        assertTrue(flags.isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag))
        // PhotoPicker was never set on the back end, so it reads false.
        assertFalse(flags.isEnabled(FeatureFlag.PhotoPickerFeatureFlag))
    }
}
