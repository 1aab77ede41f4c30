/*
 * Runs a three-step device check: a nonce is fetched from the server, a Play Integrity token is
 * requested for that nonce, and the token is sent back with the nonce and package name for
 * verification. startVerification starts the chain on the injected dispatcher. requestToken hands
 * off to listeners on the Play task, and onTokenReceived resumes in a new coroutine that calls
 * verifyToken. Network calls run on Dispatchers.IO, and each path ends in a DisplayConfig
 * callback.
 */
package com.pelvinex.mobileEnablement.displayCard.integrity2

import android.content.Context

import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.IntegrityTokenResponse
import com.pelvinex.mobileEnablement.displayCard.verification.CardDisplay
import com.pelvinex.mobileEnablement.displayCard.verification.DisplayConfig
import com.pelvinex.mobileEnablement.displayCard.am.GetNonceRequest
import com.pelvinex.mobileEnablement.displayCard.am.GetNonceResponse
import com.pelvinex.mobileEnablement.displayCard.am.PlayIntegrityRequestConfig
import com.pelvinex.mobileEnablement.displayCard.am.VerifyTokenRequest
import com.pelvinex.mobileEnablement.displayCard.integrity.CardService
import com.pelvinex.mobileEnablement.displayCard.integrity.IntegrityVerifier
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches a nonce from the server, requests a Play Integrity token for it and
 * sends the token back to the server for verification, reporting the outcome to the callback.
 */
internal class PlayIntegrityVerifier (
    private val context: Context,
    private val environment: EnvironmentConfiguration,
    private val httpConfig: HttpConfiguration,
    val callback: DisplayConfig,
    private val dispatcher: CoroutineDispatcher
) : CardDisplay {
    private val tag = PlayIntegrityVerifier::class.java.name

    /**
     * Both services share the same environment and httpConfig. nonceService serves the first step
     * and tokenVerifier serves the last.
     */
    private val nonceService = CardService(environment, httpConfig)
    private val tokenVerifier = IntegrityVerifier(environment, httpConfig)

    override fun startVerification(config: PlayIntegrityRequestConfig) {
        CoroutineScope(dispatcher).launch {
            val requestNonce = GetNonceRequest(config.appId, config.packageName, config.deviceId)

            // Branches on the NetworkResult subtype. A result that is neither Success nor Failure
            // falls to the else branch and is reported as a failure with NetworkError.Unknown.
            when (val nonceResponse =
                withContext(Dispatchers.IO) {
                    nonceService.sendRequest(requestNonce)
                }) {
                is NetworkResult.Success -> {
                    // The cast expects a Success on this request to carry a GetNonceResponse. A
                    // null nonce is passed on as an empty string, not rejected.
                    val nonce = (nonceResponse.result as GetNonceResponse).nonce
                    Logger.log("GET NONCE API SUCCESS NONCE: $nonce")
                    requestToken(nonce.orEmpty(), requestNonce.packageName.orEmpty())
                }

                is NetworkResult.Failure -> {
                    Logger.log("GET NONCE API FAILED WITH ${nonceResponse.error.getStatusCode()}")
                    // A 404 from the nonce endpoint counts as verified and skips the token steps
                    // entirely. Any other status, such as 500, is passed to onVerificationFailed
                    // with the original error.
                    when(nonceResponse.error.getStatusCode()){
                        404 ->
                        {
                            callback.onVerified()
                        }

                        else -> {
                            callback.onVerificationFailed(nonceResponse.error)
                        }
                    }
                }

                else -> {
                    Logger.log("GET NONCE API RETURNED NO BODY")
                    callback.onVerificationFailed(com.pelvinex.mobileFoundation.dataProvider.NetworkError.Unknown())
                }
            }
        }
    }

    /**
     * Returns immediately without a result. The outcome arrives later through the success or
     * failure listener on the Play Integrity task.
     */
    fun requestToken(nonce : String, packageName : String){
        Logger.log("$tag NONCE $nonce")
        val integrityRequestBuilder =
            IntegrityManagerFactory.create(context)
                .requestIntegrityToken(
                    IntegrityTokenRequest.builder()
                        .setCloudProjectNumber(588155881361L)
                        .setNonce("$nonce")
                        .build()
                )
        // The listener captures nonce and packageName, so the verify request echoes the same nonce
        // the token was issued for.
        integrityRequestBuilder.addOnSuccessListener { result -> onTokenReceived(nonce, packageName, result) }
        integrityRequestBuilder.addOnFailureListener { exception -> logTokenError(exception) }
    }

    private fun logTokenError(exception: Exception) {
        // onTokenRequestFailed is called inside the let, so it runs only when exception.message is
        // non-null.
        exception.message?.toString()?.let{
            Logger.log("$tag PlayIntegrity Response Failed:  $it ")
            callback.onTokenRequestFailed()
        }
    }

    private fun onTokenReceived(nonce : String, packageName: String, response: IntegrityTokenResponse) {
        Logger.log(" $tag PlayIntegrity Response is Successful, TOKEN :  $response.token()")

        // Task listeners are not coroutines, so this new scope on the injected dispatcher is what
        // allows the suspend verifyToken to be called.
        CoroutineScope(dispatcher).launch {
            //send token to server for verify from here
            verifyToken(response.token(), nonce, packageName)
        }
    }

    /**
     * Suspends while tokenVerifier.verify runs on Dispatchers.IO, then reports through the
     * callback after returning to the caller's context.
     */
    suspend fun verifyToken(token: String, nonce : String,  packageName: String){
        val verifyTokenRequest = VerifyTokenRequest(token, nonce , packageName)

        val verifyTokenResult =
            withContext(Dispatchers.IO) {
                tokenVerifier.verify(verifyTokenRequest)
            }
        // Only a Failure reports an error. A Success and any other result type both end in
        // onVerified.
        when (verifyTokenResult) {
            is NetworkResult.Success -> {
                Logger.log("VERIFY TOKEN SUCCESS" )
                callback.onVerified()
            }

            is NetworkResult.Failure -> {
                Logger. log("VERIFY TOKEN FAILURE")
                callback.onVerificationFailed(verifyTokenResult.error)

            }

            else -> {
                Logger.log("VERIFY TOKEN SUCCESS (empty body)")
                callback.onVerified()
            }
        }
    }

}
