/*
 * Sends an authorization request in the background and reports the outcome to a ResultCallback,
 * passing the handler itself as the source. onLoaded starts a coroutine and runCoroutine awaits
 * postAuthorization on the service, which is built once per handler from the two configurations.
 * On success it delivers only the encNonce, wrapped in a new AuthorizationResponse, and on failure
 * it forwards the error.
 */
package com.pelvinex.mobileEnablement.displayCard.h

import com.pelvinex.mobileEnablement.displayCard.callback.LoadListener
import com.pelvinex.mobileEnablement.displayCard.callback.ResultCallback
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.e.AuthorizationResponse
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthorizationHandler(
    private val environmentConfiguration: EnvironmentConfiguration,
    private val httpConfiguration: HttpConfiguration,
    val listener: ResultCallback
) : LoadListener {

    private var authorizationService: AuthorizationService = AuthorizationService(environmentConfiguration, httpConfiguration)

    override fun onLoaded(request: AuthorizationRequest) {
        // A new scope is created on every call and is not cancelled anywhere here, so onLoaded
        // returns at once and the listener is invoked later on an IO-pool thread, not the caller's
        // thread.
        CoroutineScope(Dispatchers.IO).launch {
            runCoroutine(request)
        }
    }

    private suspend fun runCoroutine(request: AuthorizationRequest) {

        val result = authorizationService.postAuthorization(request)
        if(result is NetworkResult.Success){// SUCCESS
            Logger.log("SUCCESS : authorization API "+ result.result)
            // The cast throws if the success payload is not an AuthorizationResponse; only
            // encNonce is copied into the response handed to the listener.
            val encNonce = (result.result as AuthorizationResponse).encNonce
            listener.onSuccess(this, AuthorizationResponse(encNonce))
        }else if(result is NetworkResult.Failure){// FAILURE
            Logger.log("*** FAILURE : initializationFailure callback to client "+result.error)
            listener.onError(this,result.error)
        }
    }
}
