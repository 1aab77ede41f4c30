/*
 * Builds the CardDisplay used by callers. It always returns a PlayIntegrityVerifier and passes the
 * given settings through unchanged.
 */
package com.pelvinex.mobileEnablement.displayCard.factory

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.verification.CardDisplay
import com.pelvinex.mobileEnablement.displayCard.verification.DisplayConfig
import com.pelvinex.mobileEnablement.displayCard.integrity2.PlayIntegrityVerifier
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.CoroutineScope

/**
 * Factory for creating the default [CardDisplay] implementation.
 */
object CardDisplayFactory {
    /**
     * The verifier gets the dispatcher stored in the scope's context under
     * ContinuationInterceptor. A scope made with Dispatchers.Main passes Main, while a scope with
     * no dispatcher, or with a non-dispatcher interceptor, falls back to Dispatchers.IO.
     */
    fun create(
        context: Context,
        environment: EnvironmentConfiguration,
        httpConfig: HttpConfiguration,
        displayConfig: DisplayConfig,
        scope: CoroutineScope,
    ): CardDisplay =
        PlayIntegrityVerifier(context, environment, httpConfig, displayConfig,
            scope.coroutineContext[kotlin.coroutines.ContinuationInterceptor] as? kotlinx.coroutines.CoroutineDispatcher ?: kotlinx.coroutines.Dispatchers.IO)
}
