/*
 * Implements MessageAuthenticator on top of JoseHelper. digest and decrypt use keys.payloadKey,
 * while encrypt uses keys.identityKey through the Des-named JWE helper. authenticate stamps a
 * builder with whatever token setSession last stored, plus the fixed subject id, authenticity key
 * and app instance id.
 */
package com.pelvinex.mobileEnablement.dms.security

import com.pelvinex.mobileEnablement.displayCard.jose.JoseHelper
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage
import com.pelvinex.mobileFoundation.dataProvider.Logger

/**
 * Holds the DMS keys, the subject and app instance ids and the current token,
 * and uses them to encrypt, decrypt and authenticate messages.
 */
class DefaultCryptoSession(val keys: DmsKeyBundle,
                           private val subjectId: String,
                           private val appInstanceId: String,
                           private var token: Token?): MessageAuthenticator {
    /**
     * authenticate reads this field, so a token set here affects every message signed afterwards.
     */
    override fun setSession(accessToken: Token?) {
        token  = accessToken
    }

    override fun getSession(): Token? = token

    /**
     * Produces a JWE under payloadKey and logs the full JWE string.
     */
    override fun digest(payload: String): String {
        val jweResponse = JoseHelper.encryptAndGenerateJwe(payload, keys.payloadKey)
        Logger.log("Encrypted  Payload JWE is ::$jweResponse")
        return jweResponse
    }

    override fun decrypt(payload: String): String {
        val decryptResponse = JoseHelper.decryptDataFromJwe(payload, keys.payloadKey)
        Logger.log("Plain Text  Payload  is ::$payload")
        return decryptResponse
    }

    /**
     * The empty-string receiver of let is unused; the block just returns the identityKey JWE.
     */
    override fun encrypt(payload: String): String= "".let {
        val jweResponse = JoseHelper.encryptAndGenerateJweUsingDes(payload, keys.identityKey)
        Logger.log("Encrypted  Payload JWE is ::$jweResponse")
        return@let jweResponse
    }

    /**
     * When no token is set, the access token passed to the builder is null.
     */
    override fun authenticate(builder: AuthenticatedMessage.Builder) {
        builder
                .setAccessToken(getSession()?.value)
                .setSubjectId(subjectId)
                .setAuthenticityKey(keys.authenticityKey)
                .setAppInstanceId(appInstanceId)
    }
}
