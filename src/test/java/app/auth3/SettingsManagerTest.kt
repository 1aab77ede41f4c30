/*
 * Checks the order in which SettingsManager looks up a name, against a startup bundle fetched live
 * from the back end, and checks the null result for an unknown name.
 */
package app.auth3

import android.app.Application
import app.core.ResourceIds2
import backend.BackEnd
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsManagerTest {

    /** A name is resolved from developer.json, then the startup bundle, then the string resources. */
    @Test
    fun settingComesFromDeveloperJsonThenStartupBundleThenStringResource() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        // The service also names a consumer root of its own; developer.json must win over it.
        BackEnd.store().setParameter("ConsumerServiceUri", "https://elsewhere.invalid/Consumer")
        // The bundle arrives as generic JSON. Re-encoding it and decoding with failOnUnknown makes
        // the test fail if the back end sends a field StartupBundle lacks.
        val bundleJson = app.getJson(app.context.getString(ResourceIds2.previewColorsUrl) + "?previewColors=false", null)
        val moshi = Moshi.Builder().build()
        app.preferences.setStartupBundle(
            moshi.adapter(StartupBundle::class.java).failOnUnknown().fromJson(moshi.adapter(Any::class.java).toJson(bundleJson)))
        // A new SettingsManager is built after the bundle is stored, over a holder reading the
        // same preferences, so it sees that bundle.
        val settings = SettingsManager(app.context, StartupBundleHolder(app.preferences))

        assertEquals("https://localhost:8443/Consumer", settings.getSetting("ConsumerServiceUri"))
        assertEquals("UsernamePassword", settings.getSetting("CredentialType"))
        assertEquals(15, settings.getInt("InternalTimeoutDurationInMinutes"))
        assertEquals("https://localhost:8443/bff", settings.getSetting("bff_base_url"))
        // A name that none of the three sources has resolves to null.
        assertNull(settings.getSetting("NoSuchSetting"))
    }
}
