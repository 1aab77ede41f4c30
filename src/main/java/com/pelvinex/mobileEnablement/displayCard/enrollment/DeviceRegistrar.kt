/*
 * Builds the enrolment request with a new device signing key and records the subject id the server
 * returns. It then makes an authentication assertion using that key and a new ephemeral key for
 * agreement. completeAuthentication combines the ephemeral private key with the environment's
 * server key-agreement key to derive the session keys, checks the server's auth data with them,
 * and registers a crypto client under the environment's cryptoClientId. It throws unless
 * createAuthenticationRequest ran first on the same instance.
 */
package com.pelvinex.mobileEnablement.displayCard.enrollment

import android.os.Build
import com.pelvinex.mobileEnablement.displayCard.data.CryptoRegistry
import com.pelvinex.mobileEnablement.displayCard.data.DerivedSessionKey
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.displayCard.data.TokenType
import com.pelvinex.mobileEnablement.displayCard.jose.JoseHelper
import com.pelvinex.mobileEnablement.dms.model.AgreementPartyKey
import com.pelvinex.mobileEnablement.dms.model.CryptoClaimSet
import com.pelvinex.mobileEnablement.dms.model.DerivationKeyMethod
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationDetails
import com.pelvinex.mobileEnablement.dms.model.DeviceAuthenticationRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollResponse
import com.pelvinex.mobileEnablement.dms.model.Jwk
import com.pelvinex.mobileEnablement.dms.model.KeyEstablishmentParameters
import com.pelvinex.mobileEnablement.dms.model.SoftwareStatementClaimset
import com.pelvinex.mobileEnablement.dms.model.SubjectKey
import com.pelvinex.mobileEnablement.dms.model.TenancyContext
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient
import com.pelvinex.mobileEnablement.dms.security.DefaultCryptoSession
import com.pelvinex.mobileEnablement.dms.security.DmsSecurityService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.UUID

/**
 * Builds the requests of device enrolment and authentication and keeps their outcome: the device
 * key pair, the DMS subject id and, once authenticated, the crypto session registered in
 * [CryptoRegistry] under the environment's crypto client id.
 *
 * The original class is not in the sources; this one is written from its caller
 * [DeviceEnrollmentManager] and from the DMS models and security services it uses. The
 * algorithm names inside [DmsSecurityService] are hidden strings, so key generation stops there.
 */
class DeviceRegistrar(private val environment: EnvironmentConfiguration) {

    /**
     * Read through the factory on every use, so each call gets whatever implementation the factory
     * holds at that moment.
     */
    private val security: DmsSecurityService get() = DmsSecurityService.factory.implementation

    /** App data recorded by [saveRegisteredDevice]. */
    var appName: String? = null; private set
    var appVersion: String? = null; private set
    var country: String? = null; private set
    var androidVersion: String? = null; private set

    /** The device's long-lived key pair, made when the enrolment request is built. */
    private var deviceKeyPair: KeyPair? = null
    /**
     * Random per instance; the same id goes into the enrolment JWK and into the assertion's JWS
     * header.
     */
    private var deviceKeyId: String = UUID.randomUUID().toString()

    /** The ephemeral key pair of the last authentication request. */
    private var ephemeralKeyPair: KeyPair? = null

    /** The subject the DMS server enrolled this device as. */
    var subjectId: String? = null; private set
    /**
     * A new random id per instance, used as the enrolment alias, the assertion issuer and the
     * session's app instance, so a new DeviceRegistrar presents a different instance.
     */
    val appInstanceId: String = UUID.randomUUID().toString()

    /**
     * cryptoClientId only reaches the log; only the other four values are kept.
     */
    fun saveRegisteredDevice(appName: String, appVersion: String, country: String,
                             cryptoClientId: String, androidVersion: String) {
        this.appName = appName
        this.appVersion = appVersion
        this.country = country
        this.androidVersion = androidVersion
        Logger.log("DeviceRegistrar: registered $appName $appVersion for $cryptoClientId")
    }

    fun createEnrollRequest(appName: String, appVersion: String): DeviceEnrollRequest {
        // Each call makes a new key pair and replaces the stored one, so a later authentication
        // signs with the newest key.
        val keyPair = security.getKeyPair()
        deviceKeyPair = keyPair
        return DeviceEnrollRequest(
            productCode = environment.productCode,
            appId = environment.getAppId(),
            subjectAlias = appInstanceId,
            subjectEntity = appName,
            manufacturerModel = Build.MANUFACTURER + " " + Build.MODEL,
            subjectKeys = listOf(SubjectKey(keyFun = KEY_FUN_SIGNING, jwk = toJwk(keyPair.public, deviceKeyId))),
        )
    }

    fun handleEnrollResponse(response: DeviceEnrollResponse) {
        // completeAuthentication overwrites this with the subject the server authenticated.
        subjectId = response.subjectId
        Logger.log("DeviceRegistrar: enrolled as ${response.subjectId}")
    }

    /** Uses a session the integrator manages itself instead of authenticating. */
    fun storeAuthState(session: DefaultCryptoSession?) {
        // A null session is ignored, and nothing is registered.
        session ?: return
        // Uses the same cryptoClientId as completeAuthentication.
        CryptoRegistry.registerClient(DefaultCryptoClient(sessionKey(session), session), environment.cryptoClientId)
    }

    fun createAuthenticationRequest(refresh: Boolean, now: Long): DeviceAuthenticationRequest {
        // Reuses the enrolment key, or makes and keeps one when createEnrollRequest was not called
        // on this instance.
        val deviceKeys = deviceKeyPair ?: security.getKeyPair().also { deviceKeyPair = it }
        // A new ephemeral pair for each request; only the latest is kept, so
        // completeAuthentication must answer the most recent request.
        val ephemeral = security.getKeyPair()
        ephemeralKeyPair = ephemeral
        // Times are in whole seconds: a now of 5000 ms gives iat and nbf of 5 and an exp of 305.
        val seconds = now / 1000
        // sub stays null until an enrolment response has been handled.
        val claims = CryptoClaimSet(
            issKnd = ISSUER_KIND,
            sub = subjectId,
            aud = arrayOf(environment.baseUrl),
            iat = seconds,
            exp = seconds + ASSERTION_LIFETIME_SECONDS,
            nbf = seconds,
            jti = UUID.randomUUID().toString(),
            iss = appInstanceId,
            keyEstablishmentParameters = KeyEstablishmentParameters(
                agreementPartyUKeys = listOf(AgreementPartyKey(jwk = toJwk(ephemeral.public, null))),
                agreementPartyVKeys = listOf(AgreementPartyKey(jwk = serverAgreementJwk())),
            ),
            derivationKeyMethod = DerivationKeyMethod(nonce = UUID.randomUUID().toString()),
            softwareStatementClaimset = SoftwareStatementClaimset(
                softwareId = environment.softwareId,
                softwareVersion = environment.softwareVersion,
                tenancyContext = TenancyContext(productCode = environment.productCode, appId = environment.getAppId()),
            ),
        )
        Logger.log("DeviceRegistrar: authentication request (refresh=$refresh)")
        // The claims are turned into JSON and passed, with the device key pair and a JWS header
        // naming deviceKeyId, to encryptWithKeyPair; its result becomes the assertion.
        val assertion = security.encryptWithKeyPair(
            deviceKeys, JoseHelper.generateJwsHeader(deviceKeyId), JsonUtil.convertObjectToJson(claims))
        return DeviceAuthenticationRequest(assertion = assertion)
    }

    /**
     * Finishes authentication: agrees the session keys with the server's key-agreement key,
     * checks the server's MAC over the nonces and registers the crypto session.
     */
    fun completeAuthentication(ephemeralKeyId: String?, details: DeviceAuthenticationDetails) {
        // The agreement needs the ephemeral private key from the last request, so it fails here
        // when there was none.
        val ephemeral = ephemeralKeyPair ?: throw IllegalStateException("No authentication request was made")
        // Agrees a secret between the last ephemeral private key and the server's key-agreement
        // key from the environment.
        val sharedSecret = security.deriveSharedSecret(ephemeral.private, serverAgreementKey())
        // The key id falls back to the server's subject id when the caller gives none.
        val keys = security.parseKeyBundle(sharedSecret, ephemeralKeyId ?: details.subjectId)
        // A failed check throws before subjectId or the registry change, so the earlier state
        // stays as it was.
        if (!security.verifyAuthData(details.authData, details.subjectId, keys.authenticityKey, ephemeral)) {
            throw SecurityException("DMS authentication data failed verification")
        }
        subjectId = details.subjectId
        // The session token is typed DEVICE and carries the server's access token and expiresIn.
        val session = DefaultCryptoSession(keys, details.subjectId, appInstanceId,
            Token(details.accessToken, details.expiresIn, TokenType.DEVICE))
        CryptoRegistry.registerClient(DefaultCryptoClient(sessionKey(session), session), environment.cryptoClientId)
    }

    /**
     * Copies the four keys of the session's bundle into the DerivedSessionKey the crypto client is
     * built with.
     */
    private fun sessionKey(session: DefaultCryptoSession) = DerivedSessionKey(
        session.keys.payloadKey, session.keys.fieldKey, session.keys.authenticityKey, session.keys.identityKey)

    /**
     * Parsed from the environment's JSON on every call, not cached.
     */
    private fun serverAgreementJwk(): Jwk = JsonUtil.convertJsonToObject(environment.keyAgreementJson, Jwk::class.java)

    private fun serverAgreementKey(): PublicKey {
        val jwk = serverAgreementJwk()
        // A missing crv defaults to P-256, and x and y are read as Base64URL text. The key is then
        // rebuilt through its X.509 encoding to get a plain EC PublicKey from the platform's
        // KeyFactory.
        val ecKey = com.nimbusds.jose.jwk.ECKey.Builder(
            com.nimbusds.jose.jwk.Curve.parse(jwk.crv ?: "P-256"),
            com.nimbusds.jose.util.Base64URL(jwk.x), com.nimbusds.jose.util.Base64URL(jwk.y)).build()
        return KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(ecKey.toECPublicKey().encoded))
    }

    private fun toJwk(publicKey: PublicKey, kid: String?): Jwk {
        // The cast throws ClassCastException for a key that is not EC, so getKeyPair has to yield
        // EC keys.
        val point = JoseHelper.getAffinePoint(publicKey as ECPublicKey)
        return Jwk(kid = kid, kty = "EC", crv = "P-256", x = point.x, y = point.y)
    }

    private companion object {
        const val KEY_FUN_SIGNING = "sig"
        const val ISSUER_KIND = "subject"
        /**
         * Five minutes: exp is iat plus 300 seconds.
         */
        const val ASSERTION_LIFETIME_SECONDS = 300L
    }
}
