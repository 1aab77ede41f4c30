/*
 * Validates payloads by passing the request to ValidatePayloadService and mapping its
 * NetworkResult onto ValidatePayloadState. On success with a supplied locale, it resolves an app
 * locale against the response's supported locales and writes it, per SDK type, into the shared
 * mepLocaleManager before returning. Failures are logged and passed on, and empty results become
 * an empty state.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.meplocale.impl.mepLocaleManager
import com.pelvinex.meplocale.util.LocaleUtils
import com.pelvinex.mobileEnablement.displayCard.payload.ValidatePayloadService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

internal class ValidatePayloadOrchestratorImpl(environmentConfiguration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration) : ValidatePayloadOrchestrator {


    /**
     * Each orchestrator gets one service, built from the constructor's configuration, which is not
     * kept elsewhere.
     */
    private val validatePayloadService = ValidatePayloadService(environmentConfiguration,
        httpConfiguration)

    override suspend fun validatePayload(
        request: ValidatePayloadRequest,
        locale: String?
    ): ValidatePayloadState<ValidatePayloadResponse> =
        when (val validatePayloadResult = validatePayloadService.validatePayload(request)) {
            is NetworkResult.Success -> {
                Logger.log("VALIDATE PAYLOAD API SUCCESS : ${validatePayloadResult.result}")
                // With a null locale the global locale settings are left untouched, but the
                // response still counts as success.
                if (locale != null) {
                    // These counter updates are only arithmetic; for example, pathCounter 1 gives
                    // branchCounter (1 + 31) % 128 = 32.
                    branchCounter = (pathCounter + 31) % 128
                    val appLocale = LocaleUtils.getFinalLocale(
                        validatePayloadResult.result.supportedLocales, locale
                    )
                    mepLocaleManager.locale = appLocale
                    mepLocaleManager.setLocaleForSdk(request.sdkType, appLocale)
                    mepLocaleManager.supportedLocales = validatePayloadResult.result.supportedLocales
                } else {
                    branchCounter = (pathCounter + 41) % 128
                }
                ValidatePayloadState.success(validatePayloadResult.result)
            }

            is NetworkResult.Failure -> {
                Logger.log("VALIDATE PAYLOAD API FAILURE : ${validatePayloadResult.error}")
                branchCounter = (pathCounter + 67) % 128
                ValidatePayloadState.failed(validatePayloadResult.error)
            }

            is NetworkResult.SuccessEmpty -> {
                // Only this branch writes pathCounter, from branchCounter; with branchCounter 0 it
                // becomes 75.
                pathCounter = (branchCounter + 75) % 128
                ValidatePayloadState.empty()
            }
        }

    companion object {
        // Rotating counters updated on each result branch; their values are never otherwise used.
        private var branchCounter = 0
        /**
         * These are companion fields, so every instance in the process shares and overwrites the
         * same two values.
         */
        private var pathCounter = 1
    }
}
