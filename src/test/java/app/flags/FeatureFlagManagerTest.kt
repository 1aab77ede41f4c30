package app.flags

import android.app.Application
import app.auth3.BackEndSignIn
import app.auth4.RequestHeaderProvider
import app.auth4.WelrorelProtectionProvider
import app.featureflags.FeatureFlagFetcher
import app.network.InterceptorFactory
import backend.BackEnd
import featureflags.FeatureFlag
import featureflags.FeatureFlagService
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagManagerTest {

    /** Job 5: the flags are fetched from the BFF the settings name, and the app reads them. */
    @Test
    fun flagsAreFetchedFromTheBffAndRead() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        val retrofit = Retrofit.Builder()
            .baseUrl(app.settings.getSetting("bff_base_url") + "/")
            .client(OkHttpClient.Builder().addInterceptor(InterceptorFactory().createInterceptor()).build())
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
        val headers = RequestHeaderProvider(WelrorelProtectionProvider(app.context) { app.settings.getSetting(it) },
            app.tokens, app.preferences, RequestHeaderProvider.UserAgentInfo("20.6.0", "Make", "Model", "15"))
        val flags = FeatureFlagManager(FeatureFlagFetcher(retrofit.create(FeatureFlagService::class.java), headers))

        runBlocking { flags.loadFlags("mpi-1001", "20.6.0") }
        assertFalse(flags.isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag))
        assertFalse(flags.isEnabled(FeatureFlag.PhotoPickerFeatureFlag))

        BackEnd.store().setFeatureFlag("ClaimsAiEnabledFeatureFlag", true)
        runBlocking { flags.loadFlags("mpi-1001", "20.6.0") }
        assertTrue(flags.isEnabled(FeatureFlag.ClaimsAiEnabledFeatureFlag))
    }
}
