/*
 * Checks run in a fixed order. The expiry is checked first. Then, only when a discovery URI is
 * given, the discovery document is fetched to compare the issuer and to load the key set from its
 * jwks_uri. The signature is verified last. Both fetches are blocking network reads on the calling
 * thread. check and throw raise IllegalStateException, while parse, JSON and network errors come
 * from the libraries.
 */
package jwt

import android.net.Uri
import com.nimbusds.jose.JWSVerifier
import com.nimbusds.jose.crypto.ECDSAVerifier
import com.nimbusds.jose.crypto.RSASSAVerifier
import com.nimbusds.jose.jwk.ECKey
import com.nimbusds.jose.jwk.JWKSet
import com.nimbusds.jose.jwk.RSAKey
import com.nimbusds.jwt.SignedJWT
import org.json.JSONObject
import java.net.URL
import java.util.Date

/**
 * Checks an OpenID Connect ID token against the provider named by its discovery document: the
 * signature with the provider's published keys, the issuer, and the expiry. Any failure throws.
 */
object Validator {

    @JvmStatic
    fun parse(idToken: String): SignedJWT = SignedJWT.parse(idToken)

    /**
     * With no discovery document there is nothing to check the token against, so only the expiry
     * is checked.
     */
    @JvmStatic
    fun validate(jwt: SignedJWT, discoveryUri: Any) {
        val claims = jwt.jwtClaimsSet
        val expiry = claims.expirationTime
        check(expiry != null && expiry.after(Date())) { "The ID token has expired" }
        val discovery = discoveryUri.toString()
        if (discovery.isEmpty()) return

        val document = JSONObject(URL(Uri.parse(discovery).toString()).readText())
        check(claims.issuer == document.getString("issuer")) { "The ID token's issuer is not the provider's" }
        val keys = JWKSet.load(URL(document.getString("jwks_uri")))
        // Takes the key whose id matches the token header. Without a match, it falls back only
        // when the set holds exactly one key: one key is used even when the token has no kid, but
        // two unmatched keys fail.
        val key = keys.getKeyByKeyId(jwt.header.keyID) ?: keys.keys.singleOrNull()
            ?: throw IllegalStateException("No key of the provider signed the ID token")
        val verifier: JWSVerifier = when (key) {
            is RSAKey -> RSASSAVerifier(key)
            is ECKey -> ECDSAVerifier(key)
            else -> throw IllegalStateException("Unsupported key type " + key.keyType)
        }
        check(jwt.verify(verifier)) { "The ID token's signature is invalid" }
    }
}
