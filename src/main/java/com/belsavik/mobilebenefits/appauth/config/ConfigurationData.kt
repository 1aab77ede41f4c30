package com.belsavik.mobilebenefits.appauth.config

import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User friendly property names
 */
@JsonClass(generateAdapter = true)
data class ConfigurationData(
    @Json(name = "client_id") val clientId: String?,
    @Json(name = "authorization_scope") val scope: String,
    @Json(name = "redirect_uri") val redirectUri: Uri,
    @Json(name = "issuer") val issuer: String,
    @Json(name = "end_session_redirect_uri") val endSessionRedirectUri: Uri?,
    @Json(name = "discovery_uri") var discoveryUri: Uri? = null,
    @Json(name = "authorization_endpoint") var authEndpointUri: Uri? = null,
    @Json(name = "token_endpoint") var tokenEndpointUri: Uri? = null,
    @Json(name = "end_session_endpoint") var endSessionEndpoint: Uri? = null,
    @Json(name = "registration_endpoint") var registrationEndpointUri: Uri? = null,
    @Json(name = "userinfo_endpoint") var userInfoEndpointUri: Uri? = null,
    @Json(name = "revocation_endpoint") var tokenRevocationEndpointUri: Uri? = null
)
