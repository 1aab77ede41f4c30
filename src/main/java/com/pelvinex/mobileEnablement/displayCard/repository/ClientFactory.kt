/*
 * Creates card services and caches the card store behind them per cryptoClientId for as long as
 * this object lives. createWithListener wraps a store from createClient in a DisplayCardPresenter
 * with the given callback. createClient builds a DeviceEnrollmentManager from the two
 * configurations the first time an id is seen, and returns that same instance afterwards.
 */
package com.pelvinex.mobileEnablement.displayCard.repository

import com.pelvinex.mobileEnablement.displayCard.auth.DefaultDeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.auth.DeviceAuthenticationService
import com.pelvinex.mobileEnablement.displayCard.auth.DeviceEnrollService
import com.pelvinex.mobileEnablement.displayCard.provider.CardSummary as DeviceCryptoClient
import com.pelvinex.mobileEnablement.displayCard.enrollment.DeviceEnrollmentManager
import com.pelvinex.mobileEnablement.displayCard.enrollment.DeviceRegistrar
import com.pelvinex.mobileEnablement.displayCard.enrollment.DisplayCardPresenter
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoSession
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Acts as its own Memoizer by delegating to a private map-backed cache, so any caller of
 * getOrCompute shares entries with createClient.
 */
object ClientFactory : Memoizer<String, CardStore> {
    private val cache: Memoizer<String, CardStore> = CacheFactory.createCache()

    fun createWithListener(
        enrollmentConfiguration: EnvironmentConfiguration,
        httpConfiguration: HttpConfiguration,
        cardCallback: Callback
    ): CardService {
        // Each call builds a new presenter, but presenters for the same cryptoClientId share one
        // store.
        return DisplayCardPresenter(createClient(enrollmentConfiguration, httpConfiguration), cardCallback)
    }

    fun createClient(enrollmentConfiguration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration): CardStore {
        // The key is cryptoClientId alone. A later call with the same id but a different
        // HttpConfiguration gets the first store, and this lambda does not run again.
        return getOrCompute(enrollmentConfiguration.cryptoClientId) { profileId: String ->
            DeviceEnrollmentManager(
                enrollmentConfiguration,
                DeviceRegistrar(enrollmentConfiguration),
                DeviceEnrollService(enrollmentConfiguration, httpConfiguration),
                DeviceAuthenticationService(enrollmentConfiguration, httpConfiguration),
                DefaultDeviceAuthenticationService(enrollmentConfiguration, httpConfiguration),
                createKeyManager()
            )
        }
    }

    override fun getOrCompute(profileId: String, factory: (String) -> CardStore): CardStore {
        return cache.getOrCompute(profileId, factory)
    }

    /**
     * Returns null, which createClient passes as the manager's last constructor argument.
     */
    fun createKeyManager(): CustomKeyManager? {
        return null
    }

    /**
     * Both fields are mutable and default to null.
     */
    data class CustomKeyManager(
        var customDeviceIdentifierClient: DeviceCryptoClient? = null,
        var customSessionKeyManager: DefaultCryptoSession? = null
    ) {
        override fun hashCode(): Int = throw NullPointerException()
    }
}
