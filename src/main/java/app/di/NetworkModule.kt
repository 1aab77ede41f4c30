/*
 * Assembles the Retrofit stack for the API interfaces in three ordered steps.
 * createRetrofitBuilder picks the base URL and attaches an HTTP client and scalars conversion.
 * buildRetrofit then adds Moshi and builds, and the create functions turn the built Retrofit into
 * typed interfaces. The base URL comes from the stored startup bundle when present, otherwise from
 * a string resource, and WelrorelProtectionProvider decides which bundle key is read. Each
 * createRetrofitBuilder call constructs its own OkHttpClient.
 */
package app.di

import android.content.Context
import app.auth3.StartupBundleHolder
import app.auth4.WelrorelProtectionProvider
import app.core.R
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import app.network.InterceptorFactory
import okhttp3.OkHttpClient
import app.api.auth.AuthService
import app.api.account.AccountService
import app.api.profile.ProfileService
import app.api.catalog.CatalogService
import app.api.provisioning.DalviRixApi
import app.api.devicetoken.DeviceTokenApiService
import featureflags.FeatureFlagService
import java.util.concurrent.TimeUnit

/**
 * Network Module
 * 
 * Provides network-related dependencies including Retrofit and OkHttp.
 */
object NetworkModule {

    /**
     * When useAlternateBaseUrl() is true the lookup key is BFFApiUri2, otherwise BFFApiUri; a null
     * bundle or a null lookup result falls back to R.string.bff_base_url.
     */
    private fun getBaseUrl(
        appContext: Context, startupBundleManager: StartupBundleHolder, welrorelProtectionProvider: WelrorelProtectionProvider
    ): String {
        val startupBundle = startupBundleManager.getMobileProductInstanceBundle()
        val parameterKey = if (welrorelProtectionProvider.useAlternateBaseUrl()) "BFFApiUri2" else "BFFApiUri"
        return startupBundle?.getParameter(parameterKey) ?: appContext.getString(R.string.bff_base_url)
    }

    /**
     * Connect and read timeouts are both 60 seconds, and the single interceptor comes from a new
     * InterceptorFactory on each call.
     */
    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(InterceptorFactory().createInterceptor())
            .build()
    }
    /**
     * Each create function returns a Retrofit-generated implementation of the interface, bound to
     * the base URL, client and converters of the Retrofit passed in.
     */
    fun createAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)

    fun createAccountService(retrofit: Retrofit): AccountService = retrofit.create(AccountService::class.java)

    fun createProfileService(retrofit: Retrofit): ProfileService = retrofit.create(ProfileService::class.java)

    fun createBookingService(retrofit: Retrofit): DalviRixApi = retrofit.create(DalviRixApi::class.java)

    fun createDeviceService(retrofit: Retrofit): DeviceTokenApiService = retrofit.create(DeviceTokenApiService::class.java)

    fun createNotificationService(retrofit: Retrofit): FeatureFlagService = retrofit.create(FeatureFlagService::class.java)

    fun createCatalogService(retrofit: Retrofit): CatalogService = retrofit.create(CatalogService::class.java)

    /**
     * Retrofit tries converter factories in the order they were added. The scalars factory from
     * createRetrofitBuilder therefore handles String and primitive bodies first, and Moshi, added
     * here, handles every other type. Pass only builders from createRetrofitBuilder to keep that
     * order.
     */
    fun buildRetrofit(retrofitBuilder: Retrofit.Builder): Retrofit {
        return retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build())).build()
    }

    fun createRetrofitBuilder(appContext: Context,
                              startupBundleManager: StartupBundleHolder, welrorelProtectionProvider: WelrorelProtectionProvider): Retrofit.Builder {
        val baseUrl = getBaseUrl(appContext,startupBundleManager,welrorelProtectionProvider)
        val httpClient = createHttpClient()

        // Retrofit rejects a base URL whose path does not end in a slash, so one is appended to
        // the value from getBaseUrl.
        return Retrofit.Builder()
            .baseUrl("$baseUrl/")
            .client(httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
    }
}
