package com.pelvinex.mobileEnablement.displayCard.factory

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.display.CardDisplay
import com.pelvinex.mobileEnablement.displayCard.display.DisplayConfig
import com.pelvinex.mobileEnablement.displayCard.integrity2.PlayIntegrityVerifier
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Factory for creating the default [CardDisplay] implementation.
 */
object CardDisplayFactory {
    /**
     * Returns a PlayIntegrityVerifier as the CardDisplay; every argument, including the caller's
     * coroutine scope, is passed on to it unchanged.
     */
    fun create(
        context: Context,
        environment: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        displayConfig: DisplayConfig,
        scope: CoroutineScope,
    ): CardDisplay =
        PlayIntegrityVerifier(context, environment, httpConfig, displayConfig, scope)
}
