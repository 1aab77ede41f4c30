/*
 * Collects request details and signing inputs in a mutable Builder, then turns them on demand into
 * a signed Authorization header value. toAuthorizationHeader reads the builder the message was
 * built from, so later setter calls on that builder change later headers. Each call also stamps a
 * new time and a new random id. The header and claims are taken as their toString text,
 * Base64url-encoded without padding and joined with dots, and the HMAC covers that joined text.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * A request to the DMS servers signed with the session's authenticity key.
 *
 * The original class is not in the sources; this one is written from its callers
 * ([com.pelvinex.mobileEnablement.dms.security.DefaultCryptoClient] and
 * [com.pelvinex.mobileEnablement.dms.security.DefaultCryptoSession]). The header is a compact JWS:
 * an [AMHeader] and an [AMClaimSet] describing the request (method, host, path, query, body hash,
 * access token), signed with HMAC-SHA256 under the authenticity key, prefixed by the scheme.
 */
class AuthenticatedMessage private constructor(private val builder: Builder) {

    /** The value of the Authorization header: "<scheme> <jws>". */
    fun toAuthorizationHeader(): String {
        val b = builder
        // The key is the only required input. Every other missing value is replaced by an empty
        // string, or its claim is left out.
        val key = b.authenticityKey ?: throw IllegalStateException("No authenticity key set")
        val header = AMHeader.Builder()
            .setKeyIdentifier(b.appInstanceId ?: "")
            .setAlgorithm(HMAC_ALG)
            .build()
        // A null URL parses as empty, giving empty host and path claims. Query text is taken from
        // requestQueryUrl, not from this URI.
        val uri = Uri.parse(b.requestUrl ?: "")
        // Times are in whole seconds, so the token is valid for 300 seconds from issue; for
        // example, iat 1000 gives exp 1300.
        val now = System.currentTimeMillis() / 1000
        val claims = AMClaimSet.Builder()
            .setIssuedAt(now)
            .setExpiry(now + LIFETIME_SECONDS)
            .setJti(UUID.randomUUID().toString())
            .addMethod(b.requestMethod ?: "")
            .addHost(uri.host ?: "")
            .addPath(uri.path ?: "")
        // The app instance id serves both as the key identifier in the header and as the issuer
        // claim.
        b.appInstanceId?.let { claims.setIss(it) }
        b.subjectId?.let { claims.setSub(it) }
        // An empty query string adds no claim at all, rather than an empty list.
        b.requestQueryUrl?.takeIf { it.isNotEmpty() }?.let { query ->
            val values = query.removePrefix("?").split('&').filter { it.isNotEmpty() }.associate {
                val i = it.indexOf('=')
                if (i < 0) it to "" else it.substring(0, i) to it.substring(i + 1)
            }
            claims.setQueryParamList(Params(values))
        }
        // The body hash is SHA-256 over the body's UTF-8 bytes, encoded as Base64url without
        // padding. A null body gives no hash claim, while an empty body still gets one.
        b.requestBody?.let { body ->
            claims.setBodyHash(encode(MessageDigest.getInstance("SHA-256").digest(body.toByteArray())))
        }
        // The access token goes into an Auth claim whose scheme is the same scheme that prefixes
        // the header.
        b.accessToken?.let { token ->
            val auth = Auth.Builder().setParams(Params(mapOf("token" to token)))
            auth.scheme = b.scheme
            claims.setAuthorization(auth.build())
        }
        // The signed text is the two encoded parts joined by '.', so any change to how AMHeader or
        // AMClaimSet print themselves changes the signature.
        val signingInput = encode(header.toString().toByteArray()) + "." +
            encode(claims.build().toString().toByteArray())
        // A new Mac is created on each call and keyed with the raw authenticity key bytes.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        // The signature is encoded the same way as the other parts, giving
        // header.claims.signature.
        val jws = signingInput + "." + encode(mac.doFinal(signingInput.toByteArray()))
        // With no scheme, the bare JWS is returned. With scheme "Bearer", the result is "Bearer
        // <jws>".
        return if (b.scheme.isNullOrEmpty()) jws else b.scheme + " " + jws
    }

    /**
     * Setters return the builder for chaining, while the properties stay readable for
     * toAuthorizationHeader.
     */
    class Builder {
        var requestMethod: String? = null; private set
        var requestUrl: String? = null; private set
        var requestQueryUrl: String? = null; private set
        var requestBody: String? = null; private set
        var scheme: String? = null; private set
        var accessToken: String? = null; private set
        var subjectId: String? = null; private set
        var authenticityKey: ByteArray? = null; private set
        var appInstanceId: String? = null; private set

        fun setRequestMethod(value: String?) = apply { requestMethod = value }
        fun setRequestUrl(value: String?) = apply { requestUrl = value }
        fun setRequestQueryUrl(value: String?) = apply { requestQueryUrl = value }
        fun setRequestBody(value: String?) = apply { requestBody = value }
        fun setScheme(value: String?) = apply { scheme = value }
        fun setAccessToken(value: String?) = apply { accessToken = value }
        fun setSubjectId(value: String?) = apply { subjectId = value }
        fun setAuthenticityKey(value: ByteArray?) = apply { authenticityKey = value }
        fun setAppInstanceId(value: String?) = apply { appInstanceId = value }

        fun build(): AuthenticatedMessage = AuthenticatedMessage(this)

        /**
         * Builds and signs in one call. A fresh message is made each time, so no state besides the
         * builder's is kept.
         */
        fun toAuthorizationHeader(): String = build().toAuthorizationHeader()
    }

    private companion object {
        const val HMAC_ALG = "HS256"
        const val LIFETIME_SECONDS = 300L

        /**
         * Uses the URL-safe alphabet, with no '=' padding and no line breaks, as the JWS compact
         * form requires.
         */
        fun encode(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
